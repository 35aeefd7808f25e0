/*
 * Renders a phone-number verification form and connects it to a Hilt-provided view model. The
 * route collects the view model's UI state in a lifecycle-aware way and handles its one-off
 * events: snackbar events become messages in a shared snackbar host, and back-navigation events
 * call the caller's callback. The screen itself takes no view model. It draws from a single state
 * object and reports field edits and the verify tap as intents through one callback. The only
 * state it keeps is whether the instructions section is expanded. A row composable lays out
 * numbered steps, a painter helper builds a tinted painter from an ImageVector, and a preview
 * renders the screen with default arguments.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel.VerifyPhoneNumberUiEvent
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel.VerifyPhoneNumberUiIntent
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel.VerifyPhoneNumberUiState
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel.VerifyPhoneNumberViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Binds the view model to the stateless screen. The same onNavigateBack serves both the top-bar
 * arrow and the view model's NavigateBack event, so either path leaves the screen the same way.
 */
@Composable
fun VerifyPhoneNumberRoute(
    model: VerifyPhoneNumberViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered so the same host instance survives recomposition, because both the event handler
    // below and the Scaffold's snackbar slot must talk to one host.
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed, so this handler does not return while
    // a message is still on screen. The message is resolved against the current context at display
    // time, not when the event was created.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { uiEvent ->
        when (uiEvent) {
            is VerifyPhoneNumberUiEvent.ShowSnackbar ->
                snackbarHostState.showSnackbar(uiEvent.message.asString(context))

            VerifyPhoneNumberUiEvent.NavigateBack -> onNavigateBack()
        }
    }

    VerifyPhoneNumberScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Every parameter has a default, so the preview can call this with no arguments and no view model.
 * Defaults are a fresh state object, a new host and no-op callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyPhoneNumberScreen(
    uiState: VerifyPhoneNumberUiState = VerifyPhoneNumberUiState(),
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onIntent: (VerifyPhoneNumberUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    val context = LocalContext.current
    // Held with plain remember, not in the view model, so it resets to collapsed whenever the
    // screen leaves composition or the activity is recreated.
    var instructionsExpanded by remember { mutableStateOf(false) }

    // In the content below, the Scaffold padding is applied after verticalScroll, so the bar and
    // inset space sit inside the scrolling content. imePadding then adds room for the keyboard so
    // the lower fields and button can be scrolled into view.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(R.string.verify_phone_number)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(padding)
                .imePadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Editing is blocked both while a request is loading and when the state disallows
            // changing the number. The supporting-text slot is null when there is no error, so no
            // space is reserved under the field. isError follows the same null check.
            OutlinedTextField(
                value = uiState.phoneNumber,
                onValueChange = { onIntent(VerifyPhoneNumberUiIntent.PhoneNumberChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading && uiState.allowPhoneNumberEdit,
                label = { Text(text = stringResource(R.string.phone_number)) },
                leadingIcon = { Icon(imageVector = Icons.Default.Phone, contentDescription = null) },
                supportingText = uiState.phoneNumberError?.let {
                    { Text(text = uiState.phoneNumberError?.asString(LocalContext.current).orEmpty()) }
                },
                isError = uiState.phoneNumberError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // Unlike the phone field, this one is disabled only by loading. The numeric keyboard
            // and Done action end input here after Next moved focus from the phone field. The info
            // icon has a content description but no click handler.
            OutlinedTextField(
                value = uiState.verificationCode,
                onValueChange = { onIntent(VerifyPhoneNumberUiIntent.VerificationCodeChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading,
                label = { Text(text = stringResource(R.string.verification_code)) },
                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = context.getString(R.string.verification_code),
                    )
                },
                supportingText = uiState.verificationCodeError?.let {
                    { Text(text = uiState.verificationCodeError?.asString(LocalContext.current).orEmpty()) }
                },
                isError = uiState.verificationCodeError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(16.dp))

            // Disabled while loading, so repeated taps cannot send a second verify intent before
            // the first request finishes.
            Button(
                onClick = { onIntent(VerifyPhoneNumberUiIntent.VerifyPhoneNumber) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading,
                shape = MaterialTheme.shapes.extraSmall,
            ) {
                Text(text = stringResource(R.string.verify))
            }
            // Flips only the local expanded flag and stays enabled during loading, since it sends
            // nothing to the view model.
            TextButton(
                onClick = { instructionsExpanded = !instructionsExpanded },
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.extraSmall
            ) {
                // The label mirrors the flag: when expanded it offers to hide, when collapsed it
                // offers to show.
                Text(
                    text = stringResource(
                        if (instructionsExpanded) R.string.hide_instructions else R.string.show_instructions
                    )
                )
            }

            AnimatedVisibility(
                visible = instructionsExpanded,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {

            }
        }
    }
}

/**
 * Lays out one numbered line. For step 3 it shows "3." in semibold, then the text. The weight on
 * the text lets long text wrap within the remaining width while the number keeps its natural
 * width, top-aligned with the first line.
 */
@Composable
fun InstructionStep(step: Int, text: String) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$step.",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(end = 4.dp)
        )
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )
    }

}

/**
 * Overloads the library function by adding a tint parameter. It copies the vector's size,
 * viewport, name, blend mode and auto-mirror flag and draws its root group. The only change is
 * that the given tint replaces whatever tint the vector carries.
 */
@Composable
fun rememberVectorPainter(image: ImageVector, tint: Color): VectorPainter = rememberVectorPainter(
    defaultWidth = image.defaultWidth,
    defaultHeight = image.defaultHeight,
    viewportWidth = image.viewportWidth,
    viewportHeight = image.viewportHeight,
    name = image.name,
    tintColor = tint,
    tintBlendMode = image.tintBlendMode,
    autoMirror = image.autoMirror,
) { _, _ -> RenderVectorGroup(group = image.root) }

/**
 * Renders the screen inside the app theme with all default arguments, so it shows the initial form
 * without any view model or injected dependencies.
 */
@Composable
@WissenPreview
fun VerifyPhoneNumberScreenPreview() {
    WissenTheme {
        VerifyPhoneNumberScreen()
    }
}
