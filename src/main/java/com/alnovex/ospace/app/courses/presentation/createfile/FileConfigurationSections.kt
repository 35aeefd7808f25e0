/*
 * Draws the option sections of the file form: watermark, audio overlay and headphone settings.
 * Each section is a switch row that, while on, reveals further controls. The sections hold no
 * state of their own and only report choices through callbacks, so the caller's state decides what
 * is shown as selected. Choices among fixed sets are drawn by one generic chip list, fed with an
 * enum's entries and a composable that turns each entry into a localized label.
 */
package com.alnovex.ospace.app.courses.presentation.createfile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.AudioOverlayConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.HeadphoneConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.OpacityLevelA
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.WatermarkConfigUi

/**
 * The watermark section: a switch, and while it is on, the text, position, size, opacity and
 * rotation of the watermark. [enabled] turns every control off while the screen is busy.
 */
@Composable
fun WatermarkConfigurations(
    enabled: Boolean,
    watermark: WatermarkConfigUi,
    onEnableChanged: (Boolean) -> Unit,
    onTextChanged: (WatermarkText) -> Unit,
    onSizeChanged: (WatermarkSize) -> Unit,
    onPositionChanged: (WatermarkPosition) -> Unit,
    onOpacityChanged: (Double) -> Unit,
    onRotationChanged: (Double) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Turning the switch off only hides the options below; this code leaves their values as
        // they are, so they come back unchanged when switched on again.
        SwitchRow(
            text = stringResource(R.string.watermark),
            checked = watermark.isEnabled,
            enabled = enabled,
            onCheckedChange = onEnableChanged
        )
        if (watermark.isEnabled) {
            // Each chip list below takes the full entries of its enum, so chips appear in
            // declaration order.
            ConfigOptions(
                title = stringResource(R.string.text),
                options = WatermarkText.entries,
                selected = watermark.text,
                label = { it.label() },
                enabled = enabled,
                onSelected = onTextChanged
            )
            ConfigOptions(
                title = stringResource(R.string.position),
                options = WatermarkPosition.entries,
                selected = watermark.position,
                label = { it.label() },
                enabled = enabled,
                onSelected = onPositionChanged
            )
            ConfigOptions(
                title = stringResource(R.string.size),
                options = WatermarkSize.entries,
                selected = watermark.size,
                label = { it.label() },
                enabled = enabled,
                onSelected = onSizeChanged
            )
            // Opacity is offered as the OpacityLevelA steps; a stored value that is no step shows
            // as the level fromValue maps it to.
            ConfigOptions(
                title = stringResource(R.string.opacity),
                options = OpacityLevelA.entries,
                selected = OpacityLevelA.fromValue(watermark.opacity.toFloat()),
                label = { it.toUiString() },
                enabled = enabled,
                onSelected = { onOpacityChanged(it.value.toDouble()) }
            )
            // The heading truncates toward zero, so 45.7 shows 45° and -12.9 shows -12°.
            Text(
                text = "${stringResource(R.string.rotation)}: ${watermark.rotation.toInt()}°",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                style = MaterialTheme.typography.titleSmall
            )
            // Reports every drag step, not just the release, so each move produces a callback; the
            // range spans a quarter turn either way.
            Slider(
                value = watermark.rotation.toFloat(),
                onValueChange = { onRotationChanged(it.toDouble()) },
                modifier = Modifier.padding(horizontal = 16.dp),
                enabled = enabled,
                valueRange = -90f..90f
            )
        }
    }
}

/**
 * The audio-overlay section: a switch, and while it is on, the spoken text and how often it plays.
 */
@Composable
fun AudioOverlayConfigurations(
    enabled: Boolean,
    audioOverlay: AudioOverlayConfigUi,
    onEnabledChanged: (Boolean) -> Unit,
    onTextChanged: (WatermarkText) -> Unit,
    onIntervalChanged: (AudioOverlayInterval) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Same switch-then-options layout as the watermark section.
        SwitchRow(
            text = stringResource(R.string.audio_overlay),
            checked = audioOverlay.isEnabled,
            enabled = enabled,
            onCheckedChange = onEnabledChanged
        )
        if (audioOverlay.isEnabled) {
            // The spoken text reuses the watermark text choices and their labels.
            ConfigOptions(
                title = stringResource(R.string.text),
                options = WatermarkText.entries,
                selected = audioOverlay.text,
                label = { it.label() },
                enabled = enabled,
                onSelected = onTextChanged
            )
            // The interval chips come from the AudioOverlayInterval entries, labeled by the
            // mapping at the end of the file.
            ConfigOptions(
                title = stringResource(R.string.interval),
                options = AudioOverlayInterval.entries,
                selected = audioOverlay.interval,
                label = { it.label() },
                enabled = enabled,
                onSelected = onIntervalChanged
            )
        }
    }
}

/**
 * The headphone section: headphones only, and while that is on, whether a microphone is required.
 */
@Composable
fun HeadphonesConfigurations(
    enabled: Boolean,
    headphone: HeadphoneConfigUi,
    onEnabledChanged: (Boolean) -> Unit,
    onMicrophoneChanged: (Boolean) -> Unit,
) {
    // Both switches share enabled, so a busy screen locks them together.
    Column(modifier = Modifier.fillMaxWidth()) {
        SwitchRow(
            text = stringResource(R.string.headphone_only),
            checked = headphone.isEnabled,
            enabled = enabled,
            onCheckedChange = onEnabledChanged
        )
        // The mic switch is hidden, not reset, when headphones are turned off.
        if (headphone.isEnabled) {
            SwitchRow(
                text = stringResource(R.string.mic_required),
                checked = headphone.isMicRequired,
                enabled = enabled,
                onCheckedChange = onMicrophoneChanged
            )
        }
    }
}

/**
 * The whole row toggles, so its text and switch read as one control.
 */
@Composable
private fun SwitchRow(
    text: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // toggleable comes before padding, so the whole padded row is the touch target, and
    // Role.Switch lets accessibility services announce it as a switch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween puts the text at the start and the switch at the far end.
        Text(text = text, style = MaterialTheme.typography.titleMedium)
        // A null onCheckedChange makes the switch display-only, so taps reach the row and flip the
        // value through one handler instead of two.
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/**
 * A titled, wrapping row of filter chips, one per option. A chip is selected when its option
 * equals selected, so a value absent from options leaves none selected. The label is composable,
 * so callers can read string resources.
 */
@Composable
private fun <T> ConfigOptions(
    title: String,
    options: List<T>,
    selected: T,
    label: @Composable (T) -> String,
    enabled: Boolean,
    onSelected: (T) -> Unit,
) {
    // The title is drawn even when options is empty, in which case no chips follow.
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        style = MaterialTheme.typography.titleSmall
    )
    // FlowRow moves chips to the next line when they no longer fit the width.
    FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Clicking the chip that is already selected still calls onSelected with that same option.
        options.forEach { option ->
            FilterChip(
                selected = option == selected,
                onClick = { onSelected(option) },
                label = { Text(text = label(option)) },
                enabled = enabled
            )
        }
    }
}

/**
 * Each label maps an enum entry to a string resource through an exhaustive when, so a new entry
 * will not compile until it gets a string here.
 */
@Composable
private fun WatermarkText.label(): String = stringResource(
    when (this) {
        // Each participant field the watermark can print gets its own label.
        WatermarkText.ParticipantInCourseName -> R.string.watermark_text_participant_in_course_name
        WatermarkText.ParticipantName -> R.string.watermark_text_participant_name
        WatermarkText.ParticipantPhoneNumber -> R.string.watermark_text_participant_phone_number
        WatermarkText.ParticipantUsername -> R.string.watermark_text_participant_username
        WatermarkText.ParticipantEmail -> R.string.watermark_text_participant_email
    }
)

/**
 * The nine positions form a three-by-three grid of top, center and bottom rows.
 */
@Composable
private fun WatermarkPosition.label(): String = stringResource(
    when (this) {
        WatermarkPosition.TopStart -> R.string.watermark_top_start
        WatermarkPosition.TopCenter -> R.string.watermark_top_center
        WatermarkPosition.TopEnd -> R.string.watermark_top_end
        WatermarkPosition.CenterStart -> R.string.watermark_center_left
        WatermarkPosition.CenterCenter -> R.string.watermark_center_center
        WatermarkPosition.CenterEnd -> R.string.watermark_center_right
        WatermarkPosition.BottomStart -> R.string.watermark_bottom_start
        WatermarkPosition.BottomCenter -> R.string.watermark_bottom_center
        WatermarkPosition.BottomEnd -> R.string.watermark_bottom_end
    }
)

@Composable
private fun WatermarkSize.label(): String = stringResource(
    when (this) {
        WatermarkSize.Tiny -> R.string.watermark_size_tiny
        WatermarkSize.Small -> R.string.watermark_size_small
        WatermarkSize.Default -> R.string.watermark_size_default
        WatermarkSize.Large -> R.string.watermark_size_large
        WatermarkSize.Huge -> R.string.watermark_size_huge
    }
)

@Composable
private fun AudioOverlayInterval.label(): String = stringResource(
    when (this) {
        AudioOverlayInterval.VeryShort -> R.string.audio_overlay_interval_very_short
        AudioOverlayInterval.Short -> R.string.audio_overlay_interval_short
        AudioOverlayInterval.Medium -> R.string.audio_overlay_interval_medium
        AudioOverlayInterval.Long -> R.string.audio_overlay_interval_long
        AudioOverlayInterval.VeryLong -> R.string.audio_overlay_interval_very_long
    }
)
