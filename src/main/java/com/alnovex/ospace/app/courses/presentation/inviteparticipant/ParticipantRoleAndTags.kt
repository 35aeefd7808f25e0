/*
 * Shows a radio-style list of ParticipantRoleItem.options and a free-text field for new tags,
 * followed by chips for the tags already assigned. The role and tags belong to the caller and are
 * only reported through the callbacks; the text being typed is the only state kept here. It emits
 * its pieces without a container, so the caller's layout arranges them.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.InputChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

/**
 * The role choice and the custom tags of a participant, as the invite and edit screens show them;
 * a tag typed in the field is added on Done, a chip removes its tag.
 */
@Composable
internal fun ParticipantRoleAndTags(
    participantRole: ParticipantRole,
    customTags: Set<CourseTag>,
    onRoleChanged: (ParticipantRole) -> Unit,
    onAddTag: (String) -> Unit,
    onRemoveTag: (String) -> Unit,
) {
    // Held with remember rather than rememberSaveable, so unsent text is lost when the activity is
    // recreated.
    var newTag by remember { mutableStateOf("") }
    Text(stringResource(R.string.assigned_role))
    // Each whole row is selectable and its RadioButton has a null onClick, so a tap anywhere on
    // the row reports that option's role.
    ParticipantRoleItem.options.forEach { option ->
        ListItem(
            modifier = Modifier.selectable(
                selected = option.role == participantRole,
                onClick = { onRoleChanged(option.role) },
            ),
            headlineContent = { Text(option.headlineText.asString()) },
            supportingContent = { Text(option.shortSupportingText.asString()) },
            leadingContent = { RadioButton(selected = option.role == participantRole, onClick = null) },
        )
    }
    // On Done a non-blank entry is trimmed and then sent, and the field is cleared either way.
    // Example: "  lab " sends "lab", while "   " sends nothing and just empties the field.
    OutlinedTextField(
        value = newTag,
        onValueChange = { newTag = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.tags)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            if (newTag.isNotBlank()) onAddTag(newTag.trim())
            newTag = ""
        }),
    )
    // Chips are always shown as selected. Tapping one removes its tag, identified by the tag
    // string rather than the readable name it displays.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        customTags.forEach { tag ->
            InputChip(
                selected = true,
                onClick = { onRemoveTag(tag.tag) },
                label = { Text(tag.readableName) },
            )
        }
    }
}
