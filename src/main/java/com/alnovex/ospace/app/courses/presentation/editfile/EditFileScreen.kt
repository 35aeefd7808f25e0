/*
 * Compose UI for editing a stored file's name, description, visibility and watermark settings,
 * plus audio overlay and headphone settings when the content is video or audio. EditFileRoute
 * connects the screen to EditFileViewModel by reading its uiState as Compose state and sending
 * every user edit back as an EditFileUiIntent through onIntent. One-off uiEvents from the view
 * model are collected separately: a snackbar event shows a message, and ChangesSaved shows a toast
 * and leaves the screen. EditFileScreen keeps no editing state of its own, so it draws whatever
 * state it receives and can be previewed with defaults.
 */
package com.alnovex.ospace.app.courses.presentation.editfile

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isVideoOrAudio
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation._components.ContentVisibilityOptions
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility.Companion.toUiText
import com.alnovex.ospace.app.courses.presentation.createfile.AudioOverlayConfigurations
import com.alnovex.ospace.app.courses.presentation.createfile.HeadphonesConfigurations
import com.alnovex.ospace.app.courses.presentation.createfile.WatermarkConfigurations
import com.alnovex.ospace.app.courses.presentation.editfile.viewmodel.EditFileUiEvent
import com.alnovex.ospace.app.courses.presentation.editfile.viewmodel.EditFileUiIntent
import com.alnovex.ospace.app.courses.presentation.editfile.viewmodel.EditFileUiState
import com.alnovex.ospace.app.courses.presentation.editfile.viewmodel.EditFileViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Holds the side effects, such as the view model, the context, toasts and navigation, so that
 * EditFileScreen stays a plain function of state and callbacks.
 */
@Composable
fun EditFileRoute(
    model: EditFileViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // by delegate recomposes the screen on each new state.
    val state by model.uiState.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so the event handler below and
    // the Scaffold's SnackbarHost act on the same host.
    val snackbarHostState = remember { SnackbarHostState() }

    // Events are separate from uiState because they are actions to run once, not data to redraw,
    // so navigation and messages are triggered here rather than by the screen.
    model.uiEvents.collectInLaunchedEffectWithLifecycle { uiEvent ->
        when (uiEvent) {
            is EditFileUiEvent.ShowSnackbar -> {
                // showSnackbar suspends until the snackbar is dismissed or times out; the message
                // is resolved into a string with the current context.
                snackbarHostState.showSnackbar(
                    message = uiEvent.message.asString(context)
                )
            }

            EditFileUiEvent.ChangesSaved -> {
                // A toast is used here instead of the snackbar because the next step leaves this
                // screen, and a snackbar in this Scaffold would be removed along with it.
                Toast.makeText(
                    context,
                    context.getString(R.string.changes_saved),
                    Toast.LENGTH_SHORT
                ).show()
                // Navigating back right after a successful save means the user never stays on a
                // form whose changes are already stored.
                onNavigateBack()
            }
        }
    }


    // model::onIntent is passed as a function reference, so every user action is sent through one
    // entry point on the view model.
    EditFileScreen(
        state = state,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
        snackbarHostState = snackbarHostState
    )
}

/**
 * Every parameter has a default, which lets the preview below call it with no arguments and draw
 * an empty, non-loading form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditFileScreen(
    state: EditFileUiState = EditFileUiState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onIntent: (EditFileUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // The pinned behaviour keeps the top bar in place but lets it react to scrolled content; it
    // only receives scroll events through the nestedScroll modifier on the column below.
    val topBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Save is the floating action button, so it stays reachable wherever the form is scrolled; it
    // only sends SaveChanges, and any check of the input is left to the view model.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.edit_file)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, null)
                    }
                },
                scrollBehavior = topBarScrollBehavior
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(stringResource(R.string.save_changes)) },
                icon = { Icon(Icons.Rounded.Check, null) },
                onClick = {
                    onIntent(EditFileUiIntent.SaveChanges)
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .nestedScroll(topBarScrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shown while isLoading is true; each input below is also given enabled =
            // !state.isLoading, so nothing can be edited during that time.
            LoadingIndicator(
                state.isLoading,
                Modifier.padding(bottom = 8.dp)
            )
            // When nameError is null, supportingText is null and isError is false, so no helper
            // line is shown; a non-null error fills both.
            OutlinedTextField(
                value = state.name,
                onValueChange = { onIntent(EditFileUiIntent.FileNameChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text(text = stringResource(R.string.file_name)) },
                supportingText = state.nameError?.let { error ->
                    { Text(text = error.asString(LocalContext.current)) }
                },
                isError = state.nameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            // An 8 dp gap separates each section; the same height is repeated after every block
            // below.
            Spacer(modifier = Modifier.height(8.dp))

            // minLines and maxLines are both 3, so the field always has the height of three lines,
            // and longer text scrolls inside it instead of making the form grow.
            OutlinedTextField(
                value = state.description,
                onValueChange = { onIntent(EditFileUiIntent.FileDescriptionChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text(text = stringResource(R.string.file_description)) },
                supportingText = state.descriptionError?.let { error ->
                    { Text(text = error.asString(LocalContext.current)) }
                },
                isError = state.descriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                maxLines = 3,
                minLines = 3
            )
            Spacer(modifier = Modifier.height(8.dp))

            // ContentVisibility.entries lists every enum value in declaration order, so a new
            // visibility value shows up here with no change to this screen.
            ContentVisibilityOptions(
                visibilityOptions = ContentVisibility.entries,
                headline = { it.toUiText().asString() },
                selectedOption = state.visibility,
                onOptionClick = { onIntent(EditFileUiIntent.FileVisibilityChanged(it)) },
                enabled = !state.isLoading,
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Each watermark property sends its own intent, so the view model rebuilds
            // state.watermark one field at a time.
            WatermarkConfigurations(
                enabled = !state.isLoading,
                watermark = state.watermark,
                onEnableChanged = { onIntent(EditFileUiIntent.WatermarkEnabledChanged(it)) },
                onTextChanged = { onIntent(EditFileUiIntent.WatermarkTextChanged(it)) },
                onSizeChanged = { onIntent(EditFileUiIntent.WatermarkSizeChanged(it)) },
                onPositionChanged = { onIntent(EditFileUiIntent.WatermarkPositionChanged(it)) },
                onOpacityChanged = { onIntent(EditFileUiIntent.WatermarkOpacityChanged(it)) },
                onRotationChanged = { onIntent(EditFileUiIntent.WatermarkRotationChanged(it)) },
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The audio overlay and headphone sections are composed only when isVideoOrAudio is
            // true for the content type; for other files neither section is drawn.
            if (state.contentType.isVideoOrAudio()) {
                AudioOverlayConfigurations(
                    enabled = !state.isLoading,
                    audioOverlay = state.audioOverlay,
                    onEnabledChanged = { onIntent(EditFileUiIntent.AudioOverlayEnabledChanged(it)) },
                    onTextChanged = { onIntent(EditFileUiIntent.AudioOverlayTextChanged(it)) },
                    onIntervalChanged = { onIntent(EditFileUiIntent.AudioOverlayIntervalChanged(it)) }
                )
                Spacer(modifier = Modifier.height(8.dp))

                HeadphonesConfigurations(
                    enabled = !state.isLoading,
                    headphone = state.headphone,
                    onEnabledChanged = { onIntent(EditFileUiIntent.HeadphoneEnabledChanged(it)) },
                    onMicrophoneChanged = { onIntent(EditFileUiIntent.HeadphoneMicRequiredChanged(it)) }
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // A 128 dp blank space at the bottom lets the last controls scroll clear of the
            // floating save button, which would otherwise cover them.
            Spacer(modifier = Modifier.height(128.dp))
        }
    }
}

/**
 * Renders the screen with its default arguments inside the app theme, so no view model or Hilt
 * setup is needed.
 */
@WissenPreview
@Composable
fun EditFileScreenPreview() {
    WissenTheme {
        EditFileScreen()
    }
}
