/*
 * Shows a form for changing the password, with current, new and confirm fields, and hands every
 * edit and the submit tap to a view model as intents. ChangePasswordRoute links the two sides: it
 * collects the view model's state for the screen to draw and listens on its event channel for the
 * one-time success event. ChangePasswordScreen is stateless except for three local show/hide
 * toggles, so it can run with default arguments for the preview. Data goes from the state into the
 * fields, from keystrokes out as intents, and back as new state.
 */
package com.alnovex.ospace.app.me.presentation.changepassword

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.me.presentation.changepassword.viewmodel.ChangePasswordUiEvent
import com.alnovex.ospace.app.me.presentation.changepassword.viewmodel.ChangePasswordUiIntent
import com.alnovex.ospace.app.me.presentation.changepassword.viewmodel.ChangePasswordUiState
import com.alnovex.ospace.app.me.presentation.changepassword.viewmodel.ChangePasswordViewModel

/**
 * Takes the view model from Hilt by default, so a caller only has to supply the back action; on
 * success the Toast plays before the same back action runs.
 */
@Composable
fun ChangePasswordRoute(
    model: ChangePasswordViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // Lifecycle-aware collection stops reading state while the screen is below the started state,
    // and the delegate makes the screen recompose on each new value.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Success arrives as an event, not as a state flag, so it is handled once and does not come
    // back on recomposition or rotation.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            // The when has a single branch, so a new event type added to ChangePasswordUiEvent
            // needs its own branch here.
            ChangePasswordUiEvent.PasswordChanged -> {
                Toast.makeText(context, R.string.password_changed_successfully, Toast.LENGTH_SHORT).show()
                // Navigation runs after the Toast is queued; the Toast uses the Context and not
                // this screen, so it stays visible after the screen is gone.
                onNavigateBack()
            }
        }
    }
    // The method reference passes every intent straight to the view model with nothing changed.
    ChangePasswordScreen(
        state = state,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * The password text and errors come from the state, and only the visibility toggles are held here.
 * While isLoading is true, all three fields and the button are disabled, so a second submit can't
 * start during a request.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(
    state: ChangePasswordUiState = ChangePasswordUiState(),
    onIntent: (ChangePasswordUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // Remembered once and shared by all three fields, so recomposition doesn't create a new
    // transformation object.
    val passwordVisualTransformation = remember { PasswordVisualTransformation() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Change Password") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sits above the form, and the form below it still renders while loading, only
            // disabled.
            LoadingIndicator(state.isLoading, Modifier.padding(bottom = 8.dp))
            // With the weight of 1 on the last spacer, free height is split 1:2, so the form sits
            // about one third of the way down and not at the centre.
            Spacer(Modifier.weight(0.5f))
            // rememberSaveable keeps the toggle through rotation and process recreation. It is
            // kept apart from the view model state because it affects display only.
            val showCurrentPassword = rememberSaveable { mutableStateOf(false) }
            // A controlled field: it shows state.currentPassword, so typed text appears only after
            // the view model sends the new value back in its state.
            OutlinedTextField(
                value = state.currentPassword,
                onValueChange = { onIntent(ChangePasswordUiIntent.CurrentPasswordChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text("Current Password") },
                leadingIcon = {
                    Icon(Icons.Filled.Lock, contentDescription = null)
                },
                trailingIcon = {
                    val (icon, toggleDescriptionText) = when (showCurrentPassword.value) {
                        // The icon and label name the action the tap will do, so the icon is
                        // crossed out while the password is shown.
                        true -> Pair(Icons.Filled.VisibilityOff, "Hide password")
                        false -> Pair(Icons.Filled.Visibility, "Show password")
                    }
                    IconButton(
                        onClick = { showCurrentPassword.value = !showCurrentPassword.value },
                    ) {
                        // The description is given here but not on the lock icon, because only
                        // this icon can be tapped.
                        Icon(icon, contentDescription = toggleDescriptionText)
                    }
                },
                // No supporting text slot at all while there is no error
                supportingText = state.currentPasswordError?.let { error ->
                    { Text(error.asString()) }
                },
                isError = state.currentPasswordError != null,
                visualTransformation = when (showCurrentPassword.value) {
                    // Shown means plain text; hidden uses the shared masking transformation.
                    true -> VisualTransformation.None
                    false -> passwordVisualTransformation
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            // A small gap is enough between fields, since an error's supporting text adds its own
            // height.
            Spacer(Modifier.height(4.dp))
            // Each field has its own flag, so showing one password leaves the other two masked.
            val showNewPassword = rememberSaveable { mutableStateOf(false) }
            // Same pattern as the current password field, fed by newPassword and newPasswordError.
            OutlinedTextField(
                value = state.newPassword,
                onValueChange = { onIntent(ChangePasswordUiIntent.NewPasswordChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text("New Password") },
                leadingIcon = {
                    Icon(Icons.Filled.Lock, contentDescription = null)
                },
                trailingIcon = {
                    val (icon, toggleDescriptionText) = when (showNewPassword.value) {
                        true -> Pair(Icons.Filled.VisibilityOff, "Hide password")
                        false -> Pair(Icons.Filled.Visibility, "Show password")
                    }
                    IconButton(
                        onClick = { showNewPassword.value = !showNewPassword.value },
                    ) {
                        Icon(icon, contentDescription = toggleDescriptionText)
                    }
                },
                supportingText = state.newPasswordError?.let { error ->
                    { Text(error.asString()) }
                },
                isError = state.newPasswordError != null,
                visualTransformation = when (showNewPassword.value) {
                    // Same mapping as the other fields: visible gives plain text, otherwise
                    // masked.
                    true -> VisualTransformation.None
                    false -> passwordVisualTransformation
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(4.dp))
            // Independent toggle for the confirmation field.
            val showConfirmPassword = rememberSaveable { mutableStateOf(false) }
            // Same pattern again, but this last field sets ImeAction.Done instead of Next because
            // no field follows it.
            OutlinedTextField(
                value = state.confirmPassword,
                onValueChange = { onIntent(ChangePasswordUiIntent.ConfirmPasswordChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text("Confirm Password") },
                leadingIcon = {
                    Icon(Icons.Filled.Lock, contentDescription = null)
                },
                trailingIcon = {
                    val (icon, toggleDescriptionText) = when (showConfirmPassword.value) {
                        true -> Pair(Icons.Filled.VisibilityOff, "Hide password")
                        false -> Pair(Icons.Filled.Visibility, "Show password")
                    }
                    IconButton(
                        onClick = { showConfirmPassword.value = !showConfirmPassword.value },
                    ) {
                        Icon(icon, contentDescription = toggleDescriptionText)
                    }
                },
                supportingText = state.confirmPasswordError?.let { error ->
                    { Text(error.asString()) }
                },
                isError = state.confirmPasswordError != null,
                visualTransformation = when (showConfirmPassword.value) {
                    true -> VisualTransformation.None
                    false -> passwordVisualTransformation
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
            )
            // A larger gap sets the button apart from the field group.
            Spacer(Modifier.height(12.dp))
            // Read from the theme during composition, so the button's corners follow WissenTheme.
            val extraSmallShape = MaterialTheme.shapes.extraSmall
            // The intent carries no data; the view model already holds the three values from
            // earlier change intents.
            Button(
                onClick = { onIntent(ChangePasswordUiIntent.ChangePassword) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                shape = extraSmallShape,
            ) {
                // The label is hard-coded text while the success message uses a string resource.
                Text("Change Password")
            }
            // The bottom spacer takes twice the weight of the top one, which sets the form's
            // vertical position.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Preview with all default arguments: empty fields, no errors, not loading, and intents ignored.
 */
@WissenPreview
@Composable
fun ChangePasswordScreenPreview() {
    // The wrapping theme gives the preview the same colours and shapes, including extraSmall, as
    // the running app.
    WissenTheme {
        // The preview calls the screen directly with no view model, so no Hilt setup is needed.
        ChangePasswordScreen()
    }
}
