/*
 * Hosts the edit-participant screen. It renders the view model's state, sends each edit as an
 * intent and reacts to the view model's one-off events. Saving or removing shows a short toast and
 * then navigates back; other messages appear as snackbars. Removal goes through a confirmation
 * dialog whose visibility is local UI state, not part of the view model's state.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.ConfirmationDialog
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.ArrowBack
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel.EditParticipantUiEvent
import com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel.EditParticipantUiIntent
import com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel.EditParticipantViewModel
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.ParticipantRoleAndTags

/**
 * The edit-participant screen: the participant's profile, their name in the course, role and
 * tags, saved with one button; the participant can also be removed from the course (after a
 * confirmation). Closes once the changes are saved or the participant is removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditParticipantRoute(
    model: EditParticipantViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // State is collected only while the lifecycle is at least started.
    val state by model.uiState.collectAsStateWithLifecycle()
    // A bound reference to the view model's handler, shared by every callback below.
    val onIntent = model::onIntent
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Held with remember, not rememberSaveable, so an open dialog closes again if the composition
    // is recreated, such as after a rotation.
    var isRemoveDialogVisible by remember { mutableStateOf(false) }

    // This collector runs outside composition, so strings come from context.getString rather than
    // stringResource.
    model.uiEvents.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            EditParticipantUiEvent.ChangesSaved -> {
                // The toast is shown before navigating back; a toast is not tied to this screen,
                // so it stays visible after the screen is gone.
                Toast.makeText(context, context.getString(R.string.changes_saved), Toast.LENGTH_SHORT).show()
                onNavigateBack()
            }
            EditParticipantUiEvent.ParticipantRemoved -> {
                Toast.makeText(context, context.getString(R.string.participant_removed), Toast.LENGTH_SHORT).show()
                onNavigateBack()
            }
            is EditParticipantUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
        }
    }

    // The dialog is composed only while the flag is set; dismissing it just clears the flag.
    if (isRemoveDialogVisible) {
        // Confirming hides the dialog and then sends DeleteParticipant; the removal and its
        // outcome come back through the events above.
        ConfirmationDialog(
            title = stringResource(R.string.remove_participant_title),
            description = stringResource(R.string.remove_participant_message),
            confirmButtonText = stringResource(R.string.remove_button_text),
            onConfirmButtonClick = {
                isRemoveDialogVisible = false
                onIntent(EditParticipantUiIntent.DeleteParticipant)
            },
            onDismissRequest = { isRemoveDialogVisible = false },
        )
    }

    // The snackbar host is the one remembered above, so snackbar events from the view model land
    // in this Scaffold.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.edit_participant)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Symbols.AutoMirrored.Outlined.ArrowBack, contentDescription = stringResource(R.string.go_back))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            LoadingIndicator(isLoading = state.isLoading)
            // The profile is read-only here: the full name on top, and the username prefixed with
            // @ below.
            ListItem(
                headlineContent = { Text(state.userProfile.fullName) },
                supportingContent = { Text("@${state.userProfile.username}") },
            )
            // Stays editable while loading, unlike the two buttons; its error line shows only when
            // inCourseNameError is set.
            OutlinedTextField(
                value = state.inCourseName,
                onValueChange = { onIntent(EditParticipantUiIntent.InCourseNameChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.name_in_course)) },
                isError = state.inCourseNameError != null,
                supportingText = state.inCourseNameError?.let { { Text(it.asString()) } },
                singleLine = true,
            )
            // Role and tag editing reuses the component from the invite-participant screen, with
            // each change sent as its own intent.
            ParticipantRoleAndTags(
                participantRole = state.participantRole,
                customTags = state.customTags,
                onRoleChanged = { onIntent(EditParticipantUiIntent.ParticipantRoleChanged(it)) },
                onAddTag = { onIntent(EditParticipantUiIntent.AddTag(it)) },
                onRemoveTag = { onIntent(EditParticipantUiIntent.RemoveTag(it)) },
            )
            // Both buttons are disabled while isLoading is set, so neither a save nor a removal
            // can start during a running request.
            Button(
                onClick = { onIntent(EditParticipantUiIntent.SaveChanges) },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.save_changes))
            }
            // Only opens the dialog; nothing is removed until the dialog is confirmed.
            OutlinedButton(
                onClick = { isRemoveDialogVisible = true },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.remove_button_text))
            }
        }
    }
}
