/*
 * Shows one course's invite link and its settings from the view model's state, and turns switch
 * and revoke taps into intents. State flows one way: the model publishes uiState, the screen draws
 * it, and every change other than copying goes back through onIntent as a LinkInvitationUiIntent.
 * One-off messages come through a separate event channel and appear as snackbars, so they are
 * shown once and are not kept in state. Copying never involves the model: it writes the link
 * straight to the clipboard and confirms with a toast.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.ArrowBack
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel.LinkInvitationUiEvent
import com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel.LinkInvitationUiIntent
import com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel.LinkInvitationViewModel

/**
 * The course's invite link: shown with a copy button, its two switches (auto-approve, let
 * participants enter their name; the view model saves them when the screen goes away) and a
 * revoke button that replaces the link with a new one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LinkInvitationRoute(
    model: LinkInvitationViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so no state is gathered while
    // the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    // A bound reference to this model instance, so the lambdas below all call the same view model.
    val onIntent = model::onIntent
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // It is remembered so that one host survives recompositions. A new host on each pass would
    // drop a snackbar that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed or times out, so this handler holds
    // each event until the one before it has gone.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is LinkInvitationUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.link_invitation)) },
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
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The indicator only overlays. The link, the switches and the buttons below still draw
            // while loading.
            LoadingIndicator(isLoading = state.isLoading)
            // An empty inviteId means no invite exists yet. Both the link text and the copy button
            // check it, so an unset link is never shown or copied.
            if (state.inviteId.isNotEmpty()) {
                Text(state.invitationLink)
            }
            // The text is read from the current state when the button is clicked, so a link
            // replaced by revoke is the one that gets copied.
            Button(
                onClick = {
                    clipboardManager.setText(AnnotatedString(state.invitationLink))
                    Toast.makeText(context, context.getString(R.string.link_copied), Toast.LENGTH_SHORT).show()
                },
                enabled = state.inviteId.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.copy))
            }
            // The switch is controlled. It shows only state.autoApproveInvitees and moves after
            // the model publishes the new value, not on the tap itself.
            ListItem(
                headlineContent = { Text(stringResource(R.string.auto_approve_invitees)) },
                trailingContent = {
                    Switch(
                        checked = state.autoApproveInvitees,
                        onCheckedChange = { onIntent(LinkInvitationUiIntent.AutoApproveChanged(it)) },
                    )
                },
            )
            // This is controlled in the same way as the switch above. It reflects
            // letParticipantEnterTheirName only once the model updates state.
            ListItem(
                headlineContent = { Text(stringResource(R.string.allow_name_entrance)) },
                trailingContent = {
                    Switch(
                        checked = state.letParticipantEnterTheirName,
                        onCheckedChange = { onIntent(LinkInvitationUiIntent.AllowEnterNameChanged(it)) },
                    )
                },
            )
            // Revoke has no enabled condition, so it can be tapped while loading or before any
            // invite exists; the model handles those cases.
            OutlinedButton(
                onClick = { onIntent(LinkInvitationUiIntent.RevokeInvitationLink) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.revoke))
            }
        }
    }
}
