/*
 * Shows a screen where the user enters an email address and asks for a device-change email.
 * ChangeDeviceRoute gets the view model through Hilt, collects its UI state and hands the state,
 * the event flow and the intent handler to the stateless ChangeDeviceScreen. Each user action goes
 * back to the view model as a ChangeDeviceUiIntent: typing sends EmailChanged and the button sends
 * SendChangeDeviceEmail. The screen reads email, emailError and isLoading from the state to fill
 * the field, show an error and lock input while a request runs.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel.ChangeDeviceUiEvent
import com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel.ChangeDeviceUiIntent
import com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel.ChangeDeviceUiState
import com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel.ChangeDeviceViewModel
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Ties the view model to the stateless screen and passes onNavigateBack straight through to the
 * top bar's back button.
 */
@Composable
fun ChangeDeviceRoute(
    model: ChangeDeviceViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegate makes each new state trigger a recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()

    ChangeDeviceScreen(
        state = state,
        flow = model.uiEventsChannel,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Every parameter has a default, so the preview can call this with no arguments and get an empty,
 * idle screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangeDeviceScreen(
    state: ChangeDeviceUiState = ChangeDeviceUiState(),
    flow: Flow<ChangeDeviceUiEvent> = emptyFlow(),
    onIntent: (ChangeDeviceUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // The modifiers run in order: the whole column scrolls, imePadding shrinks it by the keyboard
    // height, then the fixed 16 dp and the scaffold insets are added inside.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = { ChangeDeviceNavigationIcon(onClick = onNavigateBack) },
            )
        },
    ) { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding() // Adds padding to avoid keyboard overlapping
                    .padding(16.dp)
                    .padding(scaffoldPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer has half the weight of the one below the button.
            Spacer(modifier = Modifier.weight(0.5f))

            Spacer(modifier = Modifier.height(24.dp))

            // The field shows only state.email, so a keystroke appears only after the view model
            // stores it from EmailChanged. It is disabled while isLoading, so the address can't
            // change during a send.
            OutlinedTextField(
                value = state.email,
                onValueChange = { onIntent(ChangeDeviceUiIntent.EmailChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                label = { Text(stringResource(R.string.email)) },
                supportingText =
                    state.emailError?.let {
                        {
                            // supportingText stays null when emailError is null, so no message
                            // slot is drawn. isError uses the same null check, so the red outline
                            // and the message always show together.
                            EmailErrorText(errorMessage = it)
                        }
                    },
                isError = state.emailError != null,
                keyboardOptions =
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                singleLine = true,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Disabled while isLoading, so taps during a running request send no further
            // SendChangeDeviceEmail intents.
            Button(
                onClick = { onIntent(ChangeDeviceUiIntent.SendChangeDeviceEmail) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                shape = MaterialTheme.shapes.extraSmall,
            ) {
                Text(text = stringResource(R.string.send_email))
            }

            Spacer(modifier = Modifier.weight(1f))

            // onSurface at 48 percent alpha makes this explanation quieter than the form above it.
            Text(
                text = stringResource(R.string.change_device_explanation),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Justify,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.48f),
            )
        }
    }
}

@Composable
private fun ChangeDeviceNavigationIcon(onClick: () -> Unit) {
    // The AutoMirrored arrow flips in right-to-left layouts, so it always points back.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(R.string.go_back),
        )
    }
}

/**
 * asString turns the UiText into a string during composition.
 */
@Composable
private fun EmailErrorText(errorMessage: UiText) {
    Text(text = errorMessage.asString())
}

/**
 * Renders the screen inside the app theme with the default empty state, an empty event flow and
 * no-op callbacks.
 */
@WissenPreview
@Composable
private fun ChangeDeviceRoutePreview() {
    WissenTheme {
        ChangeDeviceScreen()
    }
}
