/*
 * Supplies small pieces of the sign-up screen: an event collector that turns SignUpUiEvent values
 * into navigation or snackbars, a back button, an error text for each field and password
 * visibility toggles. The collector implements FlowCollector, so an instance can be passed
 * straight to a flow's collect. The visibility icons hold no state; they receive the current flag
 * and report the flipped value, so the caller owns the state.
 */
package com.alnovex.ospace.app.auth.presentation.signup

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.presentation.signup.viewmodel.SignUpUiEvent
import com.alnovex.ospace.app.common.presentation.utils.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles the sign-up events: success navigates to courses; a snackbar is shown in its own
 * coroutine, so collecting goes on while it is visible.
 */
internal class SignUpEventCollector(
    private val coroutineScope: CoroutineScope,
    private val onNavigateToCourses: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<SignUpUiEvent> {

    /**
     * Called once for each emitted event; the Context is used instead of stringResource because
     * emit runs outside composition.
     */
    override suspend fun emit(value: SignUpUiEvent) {
        when (value) {
            // Success only calls the callback; what happens to the back stack is left to the
            // caller.
            SignUpUiEvent.SignedUpSuccessfully -> onNavigateToCourses()
            is SignUpUiEvent.ShowSnackbar -> coroutineScope.launch {
                snackbarHostState.showSnackbar(value.message.asString(context))
            }
        }
    }
}

/**
 * Uses the auto-mirrored arrow, so it points to the start edge in right-to-left layouts too; the
 * description is read by screen readers.
 */
@Composable
internal fun SignUpBackNavigationIcon(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(R.string.go_back),
        )
    }
}

/**
 * The five error texts below share one body: each resolves its UiText during composition and shows
 * it plainly, to serve as a field's supporting text.
 */
@Composable
internal fun SignUpFullNameErrorText(error: UiText) {
    Text(text = error.asString())
}

@Composable
internal fun SignUpUsernameErrorText(error: UiText) {
    Text(text = error.asString())
}

@Composable
internal fun SignUpEmailErrorText(error: UiText) {
    Text(text = error.asString())
}

@Composable
internal fun SignUpPasswordErrorText(error: UiText) {
    Text(text = error.asString())
}

@Composable
internal fun SignUpRepeatedPasswordErrorText(error: UiText) {
    Text(text = error.asString())
}

/**
 * Hands the flipped value to [onPasswordVisibilityChanged].
 */
@Composable
internal fun SignUpPasswordVisibilityIcon(
    passwordVisible: Boolean,
    onPasswordVisibilityChanged: (Boolean) -> Unit,
) {
    IconButton(onClick = { onPasswordVisibilityChanged(!passwordVisible) }) {
        // The icon names the action a tap performs: VisibilityOff while the text is shown,
        // Visibility while it is masked.
        Icon(
            imageVector = if (passwordVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
            contentDescription = stringResource(if (passwordVisible) R.string.hide_password else R.string.show_password),
        )
    }
}

@Composable
internal fun SignUpRepeatedPasswordVisibilityIcon(
    repeatedPasswordVisible: Boolean,
    onRepeatedPasswordVisibilityChanged: (Boolean) -> Unit,
) {
    // Reuses the password icon unchanged, so both toggles look and behave the same; only the
    // parameter names differ.
    SignUpPasswordVisibilityIcon(
        passwordVisible = repeatedPasswordVisible,
        onPasswordVisibilityChanged = onRepeatedPasswordVisibilityChanged,
    )
}
