/*
 * Builds the join-course dialog from the view model's state and turns its one-off events into
 * snackbars. The state is checked in a fixed order. While loading, only the spinner shows; next
 * comes a missing sign-in, then an unverified email, and only when both checks pass is the invite
 * content drawn. The join button's enabled flag is handed down as a derived state, not a plain
 * value.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel.CourseJoinUiEvent
import com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel.CourseJoinViewModel

/**
 * The join-by-link dialog: asks a signed-out user to sign in and an unverified one to verify
 * their email; otherwise shows the invited course and its join form (CourseJoinAnimatedContent).
 */
@Composable
fun CourseJoinRoute(
    model: CourseJoinViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToAuth: () -> Unit,
) {
    // Collection pauses when the lifecycle drops below started, so a hidden dialog does not keep
    // reading state.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberUpdatedState lets the derived state below, which is created only once, read the
    // newest state instead of the first one it captured.
    val currentState by rememberUpdatedState(state)
    // True only when no join is running and the user is not already enrolled; readers are notified
    // only when that result flips.
    val enabledState = remember { derivedStateOf { !currentState.isJoinInProgress && !currentState.isAlreadyEnrolled } }

    // showSnackbar suspends until the snackbar is dismissed or times out; the message is resolved
    // with the context because this runs outside composition.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is CourseJoinUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = MaterialTheme.shapes.large,
        tonalElevation = 6.dp,
    ) {
        Box {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(stringResource(R.string.course_join), style = MaterialTheme.typography.titleMedium)
                // One indicator covers both the first load and a running join request.
                LoadingIndicator(isLoading = state.isLoading || state.isJoinInProgress)
                when {
                    // While loading, only the indicator shows, so the sign-in and email checks
                    // never act on state that has not arrived yet.
                    state.isLoading -> Unit
                    !state.isUserLoggedIn -> {
                        Text(stringResource(R.string.login_required_message))
                        Button(onClick = onNavigateToAuth, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.take_me_to_login))
                        }
                    }
                    // Reached only for a signed-in user. Once the email is verified, the invite
                    // content follows, animating between its content and error forms as
                    // loadingInviteError becomes null or not.
                    !state.isEmailVerified -> {
                        Text(stringResource(R.string.email_is_not_verified_yet))
                        TextButton(onClick = onNavigateBack, modifier = Modifier.align(Alignment.End)) {
                            Text(stringResource(R.string.go_back))
                        }
                    }
                    else -> AnimatedContent(
                        targetState = state.loadingInviteError == null,
                        label = "course join content",
                    ) { showContent ->
                        CourseJoinAnimatedContent(
                            uiState = state,
                            onNavigateBack = onNavigateBack,
                            onIntent = model::onIntent,
                            enabledState = enabledState,
                        )(this, showContent)
                    }
                }
            }
            // Placed in the Box after the column, so it is drawn over the dialog content at its
            // bottom edge.
            SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}
