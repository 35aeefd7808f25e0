/*
 * Builds a sign-up form whose text and error state live in a view model, while this file only
 * draws that state and reports edits back. SignUpRoute gets the view model from Hilt, collects its
 * state with lifecycle awareness and passes the state, the event flow and the intent callback to
 * the stateless SignUpScreen. SignUpScreen sends every keystroke and the button press as a
 * SignUpUiIntent, and redraws from the next SignUpUiState it receives. One-off events are handled
 * by a SignUpEventCollector, which is given the snackbar host, a coroutine scope, the courses
 * navigation callback and the application context. The only state held locally is whether each
 * password field shows its text.
 */
package com.alnovex.ospace.app.auth.presentation.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.alnovex.ospace.app.auth.presentation.signup.viewmodel.SignUpUiEvent
import com.alnovex.ospace.app.auth.presentation.signup.viewmodel.SignUpUiIntent
import com.alnovex.ospace.app.auth.presentation.signup.viewmodel.SignUpUiState
import com.alnovex.ospace.app.auth.presentation.signup.viewmodel.SignUpViewModel
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Entry point for navigation; the view model defaults to Hilt's instance scoped to the current
 * navigation entry, so callers usually pass only the two navigation callbacks.
 */
@Composable
fun SignUpRoute(
    viewModel: SignUpViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToCourses: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each read through the delegate
    // makes this composable recompose when a new state is emitted.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The event stream is only handed on here and is collected inside SignUpScreen's
    // LaunchedEffect.
    val uiEvents = viewModel.uiEventsChannel

    // A bound reference like viewModel::onIntent is a new object each time it is evaluated;
    // remembering it keyed on the view model keeps one instance across recompositions until the
    // view model itself changes.
    val onIntent = remember(viewModel) {
        viewModel::onIntent
    }

    SignUpScreen(
        uiState = uiState,
        uiEvents = uiEvents,
        onIntent = onIntent,
        onNavigateBack = onNavigateBack,
        onNavigateToCourses = onNavigateToCourses
    )
}

/**
 * Every parameter has a default, so the preview can call it with no arguments and get an empty
 * form, no events and no-op callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SignUpScreen(
    uiState: SignUpUiState = SignUpUiState(),
    uiEvents: Flow<SignUpUiEvent> = emptyFlow(),
    onIntent: (SignUpUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onNavigateToCourses: () -> Unit = {}
) {
    // The collector receives the application context, which is not tied to the activity's
    // lifecycle.
    val context = LocalContext.current.applicationContext

    // Coroutines the collector launches in this scope are cancelled when SignUpScreen leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, the effect starts once per entry into the composition and is not restarted if
    // uiEvents or onNavigateToCourses change, so the collector keeps the values captured on the
    // first run.
    LaunchedEffect(Unit) {
        uiEvents.collect(
            SignUpEventCollector(
                coroutineScope = coroutineScope,
                onNavigateToCourses = onNavigateToCourses,
                snackbarHostState = snackbarHostState,
                context = context
            )
        )
    }

    // The top bar holds only the back icon with an empty title, and the snackbar host is wired to
    // the same SnackbarHostState the event collector receives.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = {
                    SignUpBackNavigationIcon(onNavigateBack = onNavigateBack)
                },
                title = {}
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(scaffoldPadding)
                .imePadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The field shows uiState.fullName rather than its own text, so typed characters
            // appear only after the view model reflects the FullNameChanged intent back in a new
            // state; all inputs are disabled while isLoading is true.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.fullName,
                onValueChange = {
                    onIntent(SignUpUiIntent.FullNameChanged(fullName = it))
                },
                enabled = !uiState.isLoading,
                label = {
                    Text(text = stringResource(R.string.full_name))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Face,
                        contentDescription = null
                    )
                },
                supportingText = uiState.fullNameError?.let {
                    {
                        // supportingText is null when fullNameError is null, so the slot is left
                        // out entirely; isError uses the same null check, so the red styling and
                        // the message always appear together.
                        SignUpFullNameErrorText(
                            error = it
                        )
                    }
                },
                isError = uiState.fullNameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Same pattern as the full name field: the value comes from uiState.username and the
            // error slot exists only while usernameError is non-null.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.username,
                onValueChange = {
                    onIntent(SignUpUiIntent.UsernameChanged(username = it))
                },
                enabled = !uiState.isLoading,
                label = {
                    Text(text = stringResource(R.string.username))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null
                    )
                },
                supportingText = uiState.usernameError?.let {
                    {
                        SignUpUsernameErrorText(
                            error = it
                        )
                    }
                },
                isError = uiState.usernameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Uses the email keyboard type; unlike the other fields, its supporting slot is never
            // empty.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.email,
                onValueChange = {
                    onIntent(SignUpUiIntent.EmailChanged(email = it))
                },
                enabled = !uiState.isLoading,
                label = {
                    Text(text = stringResource(R.string.email))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Email,
                        contentDescription = null
                    )
                },
                supportingText = uiState.emailError?.let {
                    {
                        // An error, when present, replaces the hint below rather than appearing
                        // next to it.
                        SignUpEmailErrorText(
                            error = it
                        )
                    }
                } ?: {
                    // Shown whenever emailError is null; this text is a literal, while the labels
                    // come from string resources.
                    Text(text = "We'll never share your email")
                },
                isError = uiState.emailError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // rememberSaveable keeps the choice across configuration changes and saved-state
            // restoration; it starts false, so the password is masked on first display.
            var passwordVisible by rememberSaveable {
                mutableStateOf(false)
            }
            // Remembered so the same transformation instance is reused on every recomposition
            // instead of a new one being built each time.
            val passwordVisualTransformation = remember { PasswordVisualTransformation() }
            // Password text goes to the view model as PasswordChanged; only its display mode is
            // decided here.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.password,
                onValueChange = {
                    onIntent(SignUpUiIntent.PasswordChanged(it))
                },
                enabled = !uiState.isLoading,
                label = {
                    Text(text = stringResource(R.string.password))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    SignUpPasswordVisibilityIcon(
                        passwordVisible = passwordVisible,
                        onPasswordVisibilityChanged = {
                            passwordVisible = it
                        }
                    )
                },
                supportingText = uiState.passwordError?.let {
                    {
                        SignUpPasswordErrorText(
                            error = it
                        )
                    }
                },
                isError = uiState.passwordError != null,
                visualTransformation = if (passwordVisible) {
                    // passwordVisible true gives plain text; for example, after the trailing icon
                    // reports true, the next recomposition picks this branch and the field shows
                    // the typed characters.
                    VisualTransformation.None
                } else {
                    // With passwordVisible false, the remembered transformation masks every
                    // character.
                    passwordVisualTransformation
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A separate flag from passwordVisible, so each password field can be shown or hidden
            // on its own.
            var repeatedPasswordVisible by rememberSaveable {
                mutableStateOf(false)
            }
            val repeatedPasswordVisualTransformation = remember { PasswordVisualTransformation() }
            // The last field, so its IME action is Done; no KeyboardActions are set on it, and
            // sign-up is sent only from the button below.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.repeatedPassword,
                onValueChange = {
                    onIntent(SignUpUiIntent.RepeatedPasswordChanged(it))
                },
                enabled = !uiState.isLoading,
                label = {
                    Text(text = stringResource(R.string.confirm_password))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    SignUpRepeatedPasswordVisibilityIcon(
                        repeatedPasswordVisible = repeatedPasswordVisible,
                        onRepeatedPasswordVisibilityChanged = {
                            repeatedPasswordVisible = it
                        }
                    )
                },
                supportingText = uiState.repeatedPasswordError?.let {
                    {
                        SignUpRepeatedPasswordErrorText(
                            error = it
                        )
                    }
                },
                isError = uiState.repeatedPasswordError != null,
                visualTransformation = if (repeatedPasswordVisible) {
                    VisualTransformation.None
                } else {
                    repeatedPasswordVisualTransformation
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Disabled while isLoading is true, along with all the fields. SignUp carries no field
            // values; they reach the view model only through the earlier change intents.
            Button(
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading,
                shape = MaterialTheme.shapes.extraSmall,
                onClick = {
                    onIntent(SignUpUiIntent.SignUp)
                }
            ) {
                Text(text = stringResource(R.string.sign_up))
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Renders SignUpScreen with all its defaults, so the LaunchedEffect collects an empty flow and
 * never creates a snackbar or navigation.
 */
@WissenPreview
@Composable
private fun SignInScreenPreview() {
    // Wrapped in the app theme so MaterialTheme.shapes and colours resolve as they do at runtime.
    WissenTheme {
        SignUpScreen()
    }
}
