/*
 * Screen for inviting one participant to a course, driven by InviteParticipantViewModel. Every
 * field is a controlled input: edits are sent as intents, and the shown values come back through
 * the collected ui state. One-off events arrive on a separate channel. They either close the
 * screen after a successful invite or show a snackbar message. The role and tag section is handed
 * to ParticipantRoleAndTags, which reports its changes through the same intents.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.ArrowBack
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel.InviteParticipantUiEvent
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel.InviteParticipantUiIntent
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel.InviteParticipantViewModel

/**
 * The invite screen: the participant's identifier (looked up by the view model), their name in the
 * course, their role and tags, and the invite button. Closes once the participant is invited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteParticipantRoute(
    model: InviteParticipantViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The state is collected with lifecycle awareness, so it is gathered only while the screen is
    // at least started.
    val state by model.uiState.collectAsStateWithLifecycle()
    val onIntent = model::onIntent
    val context = LocalContext.current
    // Remembered so the same snackbar host survives recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Events are handled as they arrive rather than read from the state. A snackbar message is
    // turned into a string with the Android context before it is shown.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            InviteParticipantUiEvent.ParticipantInvited -> onNavigateBack()
            is InviteParticipantUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.invite_participants)) },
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
            // The indicator shows for either the profile lookup or the invite request, but only
            // isLoading disables the invite button below.
            LoadingIndicator(isLoading = state.isParticipantProfileLoading || state.isLoading)
            // supportingText is null when there is no error, so this field has no helper line in
            // the normal case.
            OutlinedTextField(
                value = state.participantIdentifier,
                onValueChange = { onIntent(InviteParticipantUiIntent.ParticipantIdentifierChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.enter_participant_identifier)) },
                isError = state.participantIdentifierError != null,
                supportingText = state.participantIdentifierError?.let { { Text(it.asString()) } },
                singleLine = true,
            )
            // The found profile appears under the identifier only while the state holds one; the
            // username is shown with an @ prefix.
            state.participantProfile?.let { profile ->
                ListItem(
                    headlineContent = { Text(profile.fullName) },
                    supportingContent = { Text("@${profile.username}") },
                )
            }
            // Unlike the identifier field, this one always has a helper line: the error if there
            // is one, otherwise an explanation of the optional name.
            OutlinedTextField(
                value = state.inCourseName,
                onValueChange = { onIntent(InviteParticipantUiIntent.InCourseNameChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.participant_name_optional)) },
                isError = state.inCourseNameError != null,
                supportingText = { Text(state.inCourseNameError?.asString() ?: stringResource(R.string.participant_name_explanation)) },
                singleLine = true,
            )
            // The role and tag section places its children straight into this column, so they
            // share its 8.dp spacing.
            ParticipantRoleAndTags(
                participantRole = state.participantRole,
                customTags = state.customTags,
                onRoleChanged = { onIntent(InviteParticipantUiIntent.ParticipantRoleChanged(it)) },
                onAddTag = { onIntent(InviteParticipantUiIntent.AddTag(it)) },
                onRemoveTag = { onIntent(InviteParticipantUiIntent.RemoveTag(it)) },
            )
            Row {
                // Sends one InviteParticipant intent. The result comes back either as field errors
                // in the state or as an event handled above.
                Button(
                    onClick = { onIntent(InviteParticipantUiIntent.InviteParticipant) },
                    enabled = !state.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.invite))
                }
            }
        }
    }
}
