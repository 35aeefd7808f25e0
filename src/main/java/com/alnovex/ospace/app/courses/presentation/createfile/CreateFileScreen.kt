/*
 * Shows the form for adding a file to a course and sends every edit to the view model as an
 * intent. CreateFileRoute owns the view model, the snackbar host and the document picker and
 * passes only callbacks down, so CreateFileScreen draws purely from the state it is given. The
 * user picks a file, fills in name, description and visibility, and sets watermark options. For
 * video or audio, the user also sets the audio overlay and headphone options, then taps the
 * floating button. The view model answers with FileCreated, which closes the screen, or with a
 * snackbar message.
 */
package com.alnovex.ospace.app.courses.presentation.createfile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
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
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation._components.ContentVisibilityOptions
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility.Companion.toUiText
import com.alnovex.ospace.app.courses.presentation.createfile.components.CreateFileScreenFab
import com.alnovex.ospace.app.courses.presentation.createfile.components.CreateFileScreenTopAppBar
import com.alnovex.ospace.app.courses.presentation.createfile.viewmodel.CreateFileUiEvent
import com.alnovex.ospace.app.courses.presentation.createfile.viewmodel.CreateFileUiIntent
import com.alnovex.ospace.app.courses.presentation.createfile.viewmodel.CreateFileUiState
import com.alnovex.ospace.app.courses.presentation.createfile.viewmodel.CreateFileViewModel

/**
 * Wires the view model to the screen: the system document picker answers FileSelected, FileCreated
 * goes back and ShowSnackbar shows its message.
 */
@Composable
fun CreateFileRoute(
    model: CreateFileViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // Kept for resolving snackbar messages inside the event collector, where stringResource cannot
    // be called.
    val context = LocalContext.current
    val state by model.uiState.collectAsStateWithLifecycle()
    // Remembered here and passed down, so the route's event collector and the screen's Scaffold
    // share one host.
    val snackbarHostState = remember { SnackbarHostState() }
    // A cancelled pick answers null, which the view model ignores.
    val documentPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        model.onIntent(CreateFileUiIntent.FileSelected(uri))
    }

    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is CreateFileUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
            // A successful create leaves the screen at once; no message is shown for it here.
            CreateFileUiEvent.FileCreated -> onNavigateBack()
        }
    }

    // The picker is limited to video, audio and PDF documents by the MIME types handed to
    // OpenDocument.
    CreateFileScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onIntent = model::onIntent,
        onPickFile = { documentPicker.launch(arrayOf("video/*", "audio/*", "application/pdf")) },
        onNavigateBack = onNavigateBack
    )
}

/**
 * Every parameter has a default, so the screen can be composed with an empty state and no-op
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFileScreen(
    state: CreateFileUiState = CreateFileUiState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onIntent: (CreateFileUiIntent) -> Unit = {},
    onPickFile: () -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // The pinned behavior keeps the top bar in place and only reacts to scrolling, which reaches
    // it through the nestedScroll modifier on the column.
    val topBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The floating button stays enabled, but its click sends CreateFile only while isLoading is
    // false, so taps during a running request are dropped.
    Scaffold(
        topBar = {
            CreateFileScreenTopAppBar(
                scrollBehavior = topBarScrollBehavior,
                onNavigateBack = onNavigateBack
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            CreateFileScreenFab(
                onClick = { if (!state.isLoading) onIntent(CreateFileUiIntent.CreateFile) }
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
            // The indicator and every field follow isLoading, while the pick button also waits for
            // isReadingFile to clear.
            LoadingIndicator(
                isLoading = state.isLoading,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // The chosen file: its name, or a note while it is read, and its read or storage error
            OutlinedButton(
                onClick = onPickFile,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading && !state.isReadingFile
            ) {
                Text(text = stringResource(R.string.choose))
            }
            Text(
                text = when {
                    // Reading the picked file wins over every other text. After that, an empty
                    // checksum counts as no file chosen, so the file name shows only once a
                    // checksum exists.
                    state.isReadingFile -> stringResource(R.string.reading_file_in_progress)
                    state.selectedFileInfo.checksum.isEmpty() -> stringResource(R.string.error_no_file_selected)
                    else -> state.selectedFileInfo.name
                },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            // Nothing is drawn when the error is null, so no space is reserved for it.
            state.selectedFileError?.let { error ->
                Text(
                    text = error.asString(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.error
                )
            }
            // Spacers of 8dp keep the sections evenly apart; each conditional section brings its
            // own trailing spacer, so none doubles up when it is hidden.
            Spacer(modifier = Modifier.height(8.dp))

            // Each keystroke is sent as an intent, and the field shows whatever name the state
            // holds, so the view model decides the text. The error line appears only when
            // nameError is set.
            OutlinedTextField(
                value = state.fileDetails.name,
                onValueChange = { onIntent(CreateFileUiIntent.FileNameChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text(text = stringResource(R.string.file_name)) },
                supportingText = state.fileDetails.nameError?.let { error -> { Text(text = error.asString()) } },
                isError = state.fileDetails.nameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Fixed at exactly three lines by equal minLines and maxLines, so the field does not
            // grow as text is typed.
            OutlinedTextField(
                value = state.fileDetails.description,
                onValueChange = { onIntent(CreateFileUiIntent.FileDescriptionChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text(text = stringResource(R.string.file_description)) },
                supportingText = state.fileDetails.descriptionError?.let { error -> { Text(text = error.asString()) } },
                isError = state.fileDetails.descriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                maxLines = 3,
                minLines = 3
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Every ContentVisibility entry is offered; the selected one is whatever the file
            // details hold.
            ContentVisibilityOptions(
                visibilityOptions = ContentVisibility.entries,
                headline = { it.toUiText().asString() },
                selectedOption = state.fileDetails.visibility,
                onOptionClick = { onIntent(CreateFileUiIntent.FileVisibilityChanged(it)) },
                enabled = !state.isLoading,
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Watermark options are offered for every file type, unlike the audio and headphone
            // sections below.
            WatermarkConfigurations(
                enabled = !state.isLoading,
                watermark = state.watermark,
                onEnableChanged = { onIntent(CreateFileUiIntent.WatermarkEnabledChanged(it)) },
                onTextChanged = { onIntent(CreateFileUiIntent.WatermarkTextChanged(it)) },
                onSizeChanged = { onIntent(CreateFileUiIntent.WatermarkSizeChanged(it)) },
                onPositionChanged = { onIntent(CreateFileUiIntent.WatermarkPositionChanged(it)) },
                onOpacityChanged = { onIntent(CreateFileUiIntent.WatermarkOpacityChanged(it)) },
                onRotationChanged = { onIntent(CreateFileUiIntent.WatermarkRotationChanged(it)) },
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Audio overlay and headphone settings apply to video and audio files only, as on the
            // edit screen.
            if (state.selectedFileInfo.contentType.isVideoOrAudio()) {
                // Both sections disappear when the selected type is not video or audio, but this
                // screen leaves their values in state as they are.
                AudioOverlayConfigurations(
                    enabled = !state.isLoading,
                    audioOverlay = state.audioOverlay,
                    onEnabledChanged = { onIntent(CreateFileUiIntent.AudioOverlayEnabledChanged(it)) },
                    onTextChanged = { onIntent(CreateFileUiIntent.AudioOverlayTextChanged(it)) },
                    onIntervalChanged = { onIntent(CreateFileUiIntent.AudioOverlayIntervalChanged(it)) }
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Shares the same enabled flag, so all options lock together while a request runs.
                HeadphonesConfigurations(
                    enabled = !state.isLoading,
                    headphone = state.headphone,
                    onEnabledChanged = { onIntent(CreateFileUiIntent.HeadphoneEnabledChanged(it)) },
                    onMicrophoneChanged = { onIntent(CreateFileUiIntent.HeadphoneMicRequiredChanged(it)) }
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Room for the last fields to scroll clear of the floating button
            Spacer(modifier = Modifier.height(128.dp))
        }
    }
}
