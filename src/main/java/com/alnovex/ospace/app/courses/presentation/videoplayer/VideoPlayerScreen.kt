/*
 * VideoPlayerRoute connects the view model to the UI. It collects state, turns events into toasts,
 * forwards lifecycle pause and resume as intents, and passes the state and the Player to
 * VideoPlayerScreen. VideoPlayerScreen is stateless and stacks its layers in a Box: the video
 * surface, the watermark, a spinner, the messages that block playback, and the controls when they
 * are toggled on. The controls turn taps and seek-bar drags into VideoPlayerUiIntent values, and
 * the thumb position is built from the current position plus any pending skip offsets. The helpers
 * at the end map watermark enums to a Compose alignment and to participant text.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer

import android.view.SurfaceView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.common.presentation.utils.formatVideoDuration
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.PlaybackSpeed
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.VideoPlayerUiEvent
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.toUiString
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.Participant
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.VideoPlayerUiIntent
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.VideoPlayerUiState
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.VideoPlayerViewModel
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.WatermarkConfigUi
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.PlaybackStatus
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun VideoPlayerRoute(
    model: VideoPlayerViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit
) {
    // The context is used to show toasts and to resolve UiText messages outside composition.
    val context = LocalContext.current
    val uiState by model.uiState.collectAsStateWithLifecycle()

    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is VideoPlayerUiEvent.ShowToast ->
                Toast.makeText(context, event.message.asString(context), Toast.LENGTH_SHORT).show()
        }
    }
    // Pause and resume reach the model only as intents; what happens to playback then is decided
    // there.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        model.onIntent(VideoPlayerUiIntent.OnLifeCyclePause)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.onIntent(VideoPlayerUiIntent.OnLifeCycleResume)
    }

    // The Player is passed apart from the state snapshot because the surface must bind to the live
    // object, which is not a value to compare.
    VideoPlayerScreen(
        uiState = uiState,
        player = model.player,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack
    )
}

@Composable
fun VideoPlayerScreen(
    uiState: VideoPlayerUiState,
    player: Player,
    onIntent: (VideoPlayerUiIntent) -> Unit,
    onNavigateBack: () -> Unit
) {
    val playerState = uiState.playerState
    // Box draws its children in declaration order, later ones on top: the video, then the
    // watermark, the spinner, the messages and the controls.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The player draws into a SurfaceView; the surface is handed back when the view leaves.
        AndroidView(
            factory = { context ->
                SurfaceView(context).also { player.setVideoSurfaceView(it) }
            },
            onRelease = { player.clearVideoSurfaceView(it) },
            modifier = Modifier
                .fillMaxSize()
                .clickable { onIntent(VideoPlayerUiIntent.ToggleControlsState) }
        )

        // The watermark sits above the video but below the controls, so it stays visible when the
        // controls are hidden.
        VideoWatermark(
            watermark = uiState.watermarkConfig,
            participant = uiState.participant
        )

        // The spinner shows during the initial load as well as whenever the player is buffering.
        if (uiState.isLoading || playerState.playbackStatus == PlaybackStatus.Buffering) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        // What stops playback, each as its own message
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 56.dp, end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The messages are built in a fixed order: recording, headphone, microphone, speakers,
            // errorState, errorMessage. The checks are independent, so several can show at once,
            // one box per message.
            val messages = buildList {
                if (uiState.isRecordingBlocked) add(stringResource(R.string.please_stop_recording))
                if (uiState.isHeadphoneMissing) add(stringResource(R.string.headphone_is_not_connected))
                if (uiState.isMicrophoneMissing) add(stringResource(R.string.microphone_is_not_connected))
                if (uiState.isSpeakersBlocked) add(stringResource(R.string.turn_off_speakers))
                // Both error texts are listed. Of the two, only errorState takes part in
                // VideoPlayerUiState.isAllowedToPlay.
                uiState.errorState?.let { add(it.asString()) }
                uiState.errorMessage?.let { add(it.asString()) }
            }
            messages.forEach { message ->
                VideoIndicator(
                    text = message,
                    textColor = Color(0xFFF23022),
                    strokeColor = Color(0xFFF44336).copy(alpha = 0.5f),
                    textStyle = MaterialTheme.typography.bodySmall
                )
            }
        }

        // The controls leave composition when they are hidden, which also resets the local menu
        // state inside them.
        if (playerState.showControls) {
            VideoControls(
                uiState = uiState,
                onIntent = onIntent,
                onNavigateBack = onNavigateBack
            )
        }
    }
}

@Composable
private fun VideoControls(
    uiState: VideoPlayerUiState,
    onIntent: (VideoPlayerUiIntent) -> Unit,
    onNavigateBack: () -> Unit
) {
    val playerState = uiState.playerState
    Box(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.go_back),
                    tint = Color.White
                )
            }
            // This weighted empty Box takes up the spare width, pushing the speed and offline
            // buttons to the end of the row.
            Box(modifier = Modifier.weight(1f))
            // The menu's open state is local UI state, not model state. It is lost when the
            // controls are hidden.
            var showSpeeds by remember { mutableStateOf(false) }
            Box {
                TextButton(onClick = { showSpeeds = true }) {
                    Text(
                        text = "${stringResource(R.string.choose_speed)}: ${playerState.playbackSpeed.toUiString()}",
                        color = Color.White
                    )
                }
                // The menu lists every PlaybackSpeed in declaration order. Picking one closes the
                // menu before sending the intent.
                DropdownMenu(expanded = showSpeeds, onDismissRequest = { showSpeeds = false }) {
                    PlaybackSpeed.entries.forEach { speed ->
                        DropdownMenuItem(
                            text = { Text(speed.toUiString()) },
                            onClick = {
                                showSpeeds = false
                                onIntent(VideoPlayerUiIntent.PlaybackSpeedChanged(speed))
                            }
                        )
                    }
                }
            }
            // Only one of the two offline buttons shows, chosen by the cached status that the
            // model reports.
            if (uiState.cacheStatus.savedForOfflineView) {
                TextButton(onClick = { onIntent(VideoPlayerUiIntent.RemoveFromOfflineView) }) {
                    Text(text = stringResource(R.string.remove_button_text), color = Color.White)
                }
            } else {
                TextButton(onClick = { onIntent(VideoPlayerUiIntent.SaveForOfflineView) }) {
                    Text(text = stringResource(R.string.save_offline), color = Color.White)
                }
            }
        }

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The seek buttons send bare intents; how far to move is decided by the model.
            IconButton(onClick = { onIntent(VideoPlayerUiIntent.SeekBackward) }) {
                Icon(Icons.Filled.Replay10, contentDescription = null, tint = Color.White)
            }
            // The icon follows playerState.isPlaying, so it shows the action a tap would take.
            IconButton(onClick = { onIntent(VideoPlayerUiIntent.TogglePlayState) }) {
                Icon(
                    imageVector = if (playerState.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = Color.White
                )
            }
            IconButton(onClick = { onIntent(VideoPlayerUiIntent.SeekForward) }) {
                Icon(Icons.Filled.Forward10, contentDescription = null, tint = Color.White)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The total is clamped to at least 0, so a negative duration counts as 0.
            val total = playerState.totalDuration.inWholeMilliseconds.coerceAtLeast(0L)
            // The thumb shows where playback will be once pending skips apply, clamped to [0,
            // total]. For example, current 30 s plus fastForwardBy 10 s with total 35 s gives
            // 40000, which is clamped to 35000 ms.
            val position = (playerState.currentPosition + playerState.fastForwardBy + playerState.rewindBy)
                .inWholeMilliseconds.coerceIn(0L, total)
            // The upper bound is at least 1 ms, so a zero total still gives a valid range with the
            // thumb at 0. Each drag step sends a position, and release sends one completion
            // intent.
            Slider(
                value = position.toFloat(),
                valueRange = 0f..total.coerceAtLeast(1L).toFloat(),
                onValueChange = {
                    onIntent(VideoPlayerUiIntent.SeekBarPositionChanged(it.toLong().milliseconds))
                },
                onValueChangeFinished = { onIntent(VideoPlayerUiIntent.SeekInteractionCompleted) }
            )
            // The label uses the clamped position, so it matches the thumb; the total is shown as
            // reported.
            Text(
                text = "${position.milliseconds.formatVideoDuration()} / ${playerState.totalDuration.formatVideoDuration()}",
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The participant's watermark, drawn over the video unless it is off or the participant is
 * excluded.
 */
@Composable
private fun VideoWatermark(
    watermark: WatermarkConfigUi,
    participant: Participant
) {
    // Nothing is drawn when the watermark is off or this participant is excluded.
    if (!watermark.isEnabled || watermark.isCurrentUserExcluded) return
    // If the chosen participant field is empty, fallbackText's field is used instead. For example,
    // an empty email with fallback ParticipantName shows the full name.
    val text = toUiText(watermark.text, participant).ifEmpty {
        toUiText(watermark.fallbackText, participant)
    }
    // One factor scales both the font and the padding. For example, 1.5 gives 21 sp text with 12×9
    // dp padding.
    val scaleFactor = watermark.size.scaleFactor
    Box(modifier = Modifier.fillMaxSize()) {
        // The order of modifiers matters here. The outer padding is the margin from the edge;
        // rotate and alpha then apply to the black box and the text together; the last padding is
        // inside the box.
        Text(
            text = text,
            modifier = Modifier
                .padding(8.dp)
                .align(watermark.position.toAlignment())
                .rotate(watermark.rotation.toFloat())
                .alpha(watermark.opacity.toFloat())
                .background(Color.Black)
                .padding(horizontal = 8.dp * scaleFactor, vertical = 6.dp * scaleFactor),
            color = Color.White,
            fontSize = 14.sp * scaleFactor,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * A message in a bordered box.
 */
@Composable
fun VideoIndicator(
    text: String,
    textColor: Color,
    strokeColor: Color,
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    // One shape is shared by the background and the border so their corners line up.
    val shape = RoundedCornerShape(8.dp)
    Text(
        text = text,
        color = textColor,
        style = textStyle,
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.6f), shape)
            .border(1.dp, strokeColor, shape)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

/**
 * This is a one-to-one mapping, with CenterCenter mapped to Alignment.Center. The when is
 * exhaustive, so a new position will not compile until it is mapped here.
 */
fun WatermarkPosition.toAlignment(): Alignment = when (this) {
    WatermarkPosition.TopStart -> Alignment.TopStart
    WatermarkPosition.TopCenter -> Alignment.TopCenter
    WatermarkPosition.TopEnd -> Alignment.TopEnd
    WatermarkPosition.CenterStart -> Alignment.CenterStart
    WatermarkPosition.CenterCenter -> Alignment.Center
    WatermarkPosition.CenterEnd -> Alignment.CenterEnd
    WatermarkPosition.BottomStart -> Alignment.BottomStart
    WatermarkPosition.BottomCenter -> Alignment.BottomCenter
    WatermarkPosition.BottomEnd -> Alignment.BottomEnd
}

/**
 * The participant's detail that the watermark or audio-overlay text names.
 */
fun toUiText(text: WatermarkText, participant: Participant): String = when (text) {
    // The field is returned as stored and may be empty. VideoWatermark handles the empty case by
    // trying the fallback text.
    WatermarkText.ParticipantInCourseName -> participant.inCourseName
    WatermarkText.ParticipantName -> participant.fullName
    WatermarkText.ParticipantPhoneNumber -> participant.phoneNumber
    WatermarkText.ParticipantUsername -> participant.username
    WatermarkText.ParticipantEmail -> participant.email
}
