/*
 * Renders the sign-in form and connects it to SignInViewModel. SignInRoute reads the view model's
 * state and event stream and passes them, with its intent handler, to the stateless SignInScreen.
 * Field edits and button taps become SignInUiIntent values, and the view model answers with a new
 * SignInUiState. That state drives the field text, the errors and the loading flag that disables
 * every control. One-off results arrive as SignInUiEvent values: success navigates to courses and
 * messages go to a snackbar. Google sign-in runs the account chooser in the screen's coroutine
 * scope and hands only the resulting ID token to the view model.
 */
package com.alnovex.ospace.app.auth.presentation.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.presentation.signin.authproviders.GoogleAuthUiClient
import com.alnovex.ospace.app.auth.presentation.signin.viewmodel.SignInUiEvent
import com.alnovex.ospace.app.auth.presentation.signin.viewmodel.SignInUiIntent
import com.alnovex.ospace.app.auth.presentation.signin.viewmodel.SignInUiState
import com.alnovex.ospace.app.auth.presentation.signin.viewmodel.SignInViewModel
import com.alnovex.ospace.app.common.presentation.components.AppIcon
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Gets the view model from Hilt unless a caller passes one; the navigation lambdas go through
 * unchanged, so the route itself holds no navigation logic.
 */
@Composable
fun SignInRoute(
    viewModel: SignInViewModel = hiltViewModel(),
    onNavigateToSignUp: () -> Unit,
    onNavigateToForgetPassword: () -> Unit,
    onNavigateToCourses: () -> Unit,
    onNavigateToChangeDevice: () -> Unit,
) {
    // Collects the state flow only while the lifecycle is at least STARTED, so a screen in the
    // background stops collecting; each new value recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The method reference viewModel::onIntent gives every intent from the screen the same single
    // entry point into the view model.
    SignInScreen(
        uiState = uiState,
        uiEvents = viewModel.uiEventsChannel,
        onIntent = viewModel::onIntent,
        onNavigateToSignUp = onNavigateToSignUp,
        onNavigateToForgetPassword = onNavigateToForgetPassword,
        onNavigateToCourses = onNavigateToCourses,
        onNavigateToChangeDevice = onNavigateToChangeDevice,
    )
}

/**
 * Every parameter has a default so the preview can call it bare.
 */
@Composable
private fun SignInScreen(
    uiState: SignInUiState = SignInUiState(),
    uiEvents: Flow<SignInUiEvent> = emptyFlow(),
    onIntent: (SignInUiIntent) -> Unit = {},
    onNavigateToSignUp: () -> Unit = {},
    onNavigateToForgetPassword: () -> Unit = {},
    onNavigateToCourses: () -> Unit = {},
    onNavigateToChangeDevice: () -> Unit = {},
) {
    // The Context resolves UiText messages inside the event collector, which runs outside
    // composition where stringResource cannot be called.
    val context = LocalContext.current

    // This scope is tied to the composition, so the snackbar and Google sign-in coroutines
    // launched in it are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Built with the activity's context, over which the account chooser is shown.
    val googleAuthUiClient = remember(context) { GoogleAuthUiClient(context) }

    // One-off events are handled here rather than kept in state, so a recomposition does not
    // navigate or show a snackbar a second time.
    uiEvents.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            // Success only calls the callback; what happens to the sign-in entry on the back stack
            // is decided by the caller's onNavigateToCourses.
            SignInUiEvent.SignedInSuccessfully -> onNavigateToCourses()
            // Shown in its own coroutine, so collecting goes on while the snackbar is visible.
            is SignInUiEvent.ShowSnackbar -> coroutineScope.launch {
                snackbarHostState.showSnackbar(event.message.asString(context))
            }
        }
    }

    // The Scaffold supplies the snackbar slot and the insets for it, which the column applies
    // before its own keyboard padding and 16 dp margin.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(scaffoldPadding)
                .imePadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            AppIcon(modifier = Modifier.size(72.dp), padding = PaddingValues(12.dp))
            Spacer(modifier = Modifier.height(24.dp))
            // Shows uiState.email and sends every edit as EmailChanged, so the text changes only
            // once the view model updates state. The field is disabled while a request is loading.
            // supportingText is null when there is no error, which drops the helper line, and
            // isError follows the same null check.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.email,
                onValueChange = { onIntent(SignInUiIntent.EmailChanged(it)) },
                enabled = !uiState.isLoading,
                label = { Text(text = stringResource(R.string.email_or_phone_number)) },
                leadingIcon = { Icon(imageVector = Icons.Default.Email, contentDescription = null) },
                supportingText = uiState.emailError?.let { { Text(text = it.asString()) } },
                isError = uiState.emailError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Whether the password is shown is kept only in this composable, not in the view
            // model; rememberSaveable keeps it across rotation.
            var passwordVisible by rememberSaveable { mutableStateOf(false) }
            // One transformation instance is remembered, so switching visibility does not create a
            // new one on each recomposition.
            val passwordVisualTransformation = remember { PasswordVisualTransformation() }
            // Shows uiState.password and sends each edit as PasswordChanged; the trailing button
            // flips passwordVisible, which switches both the icon and whether the text is masked.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.password,
                onValueChange = { onIntent(SignInUiIntent.PasswordChanged(it)) },
                enabled = !uiState.isLoading,
                label = { Text(text = stringResource(R.string.password)) },
                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // The icon names the action a tap performs: VisibilityOff while the text
                        // is shown, Visibility while it is masked, with a matching spoken
                        // description.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                            contentDescription = stringResource(
                                if (passwordVisible) R.string.hide_password else R.string.show_password
                            ),
                        )
                    }
                },
                supportingText = uiState.passwordError?.let { { Text(text = it.asString()) } },
                isError = uiState.passwordError != null,
                visualTransformation = if (passwordVisible) VisualTransformation.None else passwordVisualTransformation,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
            )
            // Aligned to the end edge, which mirrors in right-to-left layouts, and disabled while
            // loading like the other controls.
            TextButton(
                modifier = Modifier.align(Alignment.End),
                enabled = !uiState.isLoading,
                onClick = onNavigateToForgetPassword,
            ) {
                Text(text = stringResource(R.string.forget_password))
            }
            // Errors that belong to no field (the device checks) stand above the button, with the way
            // to move the account to this device.
            uiState.globalError?.let {
                Text(
                    text = it.asString(),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The change-device link appears only while a global error is set, so it is never
                // shown on a form without one.
                TextButton(enabled = !uiState.isLoading, onClick = onNavigateToChangeDevice) {
                    Text(text = stringResource(R.string.change_device))
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // SignInWithCredentials carries no fields, so the credentials checked are the email
            // and password already held in state.
            Button(
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading,
                shape = MaterialTheme.shapes.extraSmall,
                onClick = { onIntent(SignInUiIntent.SignInWithCredentials) },
            ) {
                Text(text = stringResource(R.string.sign_in))
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Google sign-in runs in the composition's scope, so leaving the screen cancels the
            // coroutine that waits on the chooser.
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading,
                shape = MaterialTheme.shapes.extraSmall,
                onClick = {
                    // A dismissed chooser or a credential that is not a Google ID token ends here
                    // without a sign-in.
                    coroutineScope.launch {
                        val credential = googleAuthUiClient.signIn() ?: return@launch
                        // The token is taken out of the credential here on the screen side, so the
                        // view model receives only the Google ID token string.
                        val googleIdToken = googleAuthUiClient.getGoogleIdTokenFromCredential(credential)
                            ?: return@launch
                        // This is the only step that reaches the view model, which then signs in
                        // with the token and reports back through state and events.
                        onIntent(SignInUiIntent.SignInWithGoogle(googleIdToken))
                    }
                },
            ) {
                // The logo is drawn at 18 dp beside the label and, being decorative, has no
                // content description.
                Image(
                    modifier = Modifier.size(18.dp),
                    painter = painterResource(R.drawable.ic_google_logo),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(R.string.continue_with_google))
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The sign-up link is also disabled while loading, so no navigation starts during a
            // request.
            TextButton(
                enabled = !uiState.isLoading,
                onClick = onNavigateToSignUp,
            ) {
                Text(text = stringResource(R.string.no_account_sign_up))
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Renders SignInScreen with all defaults inside the app theme: empty state, no events and
 * callbacks that do nothing.
 */
@WissenPreview
@Composable
private fun SignInScreenPreview() {
    WissenTheme {
        SignInScreen()
    }
}
