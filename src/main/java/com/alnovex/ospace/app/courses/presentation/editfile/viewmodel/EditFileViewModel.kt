/*
 * Drives the screen for editing an existing course file: it loads the file and its configuration
 * once, lets the user change fields locally, and sends them back as a single update. On creation,
 * the init block fetches the file by the course and file ids from the navigation route and copies
 * the server values into one immutable state object. Each user edit arrives as an intent and
 * replaces one field of that state, without any validation. A save reads the current state, maps
 * it back to domain settings and calls the update use case. Validation failures come back from the
 * use case and are shown as inline field errors, while unknown failures go out as one-off snackbar
 * events.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.errors.FileDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FileNameError
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFileRequest
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileWithConfigError
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileWithConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFileAndConfigError
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFileAndConfigUseCase
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toAudioOverlayConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toAudioOverlaySettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toHeadphoneConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toHeadphoneSettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toWatermarkConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toWatermarkSettings
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.EditFileRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds all edits only in memory; nothing is written to the server until a SaveChanges intent
 * succeeds.
 */
@HiltViewModel
class EditFileViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    private val getFileWithConfigUseCase: GetFileWithConfigUseCase,
    private val updateFileAndConfigUseCase: UpdateFileAndConfigUseCase,
) : ViewModel() {
    // The course and file ids come from the typed navigation route and are used both for the
    // initial load and for every save, so they must identify the same file for the whole life of
    // this instance.
    private val args = savedStateHandle.toRoute<EditFileRoute>()

    // Every change goes through update with copy, so each edit is applied atomically against the
    // latest state rather than a stale snapshot.
    private val _uiState = MutableStateFlow(EditFileUiState())
    val uiState: StateFlow<EditFileUiState> = _uiState.asStateFlow()

    // Set once the server values have replaced the defaults in state.
    private var isLoaded = false

    // A channel carries one-shot events such as snackbars and the saved signal, so they are not
    // replayed the way state would be. With receiveAsFlow, each event goes to a single collector.
    // With the default capacity, send suspends until the UI receives the event.
    private val _uiEventsChannel = Channel<EditFileUiEvent>()
    val uiEvents: Flow<EditFileUiEvent> = _uiEventsChannel.receiveAsFlow()

    // Runs once per ViewModel instance. Recreating the screen with the same instance does not
    // reload the file.
    init {
        viewModelScope.launch {
            // Raising isLoading before the request also makes SaveChanges return early while the
            // load is in flight.
            _uiState.update { it.copy(isLoading = true) }
            when (val result = getFileWithConfigUseCase(args.courseId, args.fileId)) {
                is Either.Success -> {
                    // The result value destructures into the file metadata and its configuration,
                    // which carries the watermark, audio overlay and headphone settings.
                    val (file, config) = result.value
                    // This is set only on success, so after a failed load isLoaded stays false and
                    // every later SaveChanges is ignored for this instance.
                    isLoaded = true
                    _uiState.update {
                        // Tags that fromTag cannot map are dropped, and sorting by ordinal makes
                        // the lowest-ordinal visibility win when the file carries several. When
                        // no tag is recognised, the current visibility in state is kept.
                        val visibility = file.viewableByTags.mapNotNull { tag -> ContentVisibility.fromTag(tag) }.sortedBy { it.ordinal }
                        // The domain settings are converted into UI config models here, and the
                        // save path later uses the reverse mappers, so both directions must stay
                        // in step.
                        it.copy(
                            name = file.name,
                            description = file.description,
                            visibility = visibility.firstOrNull() ?: it.visibility,
                            contentType = file.contentType,
                            watermark = config.watermarkSettings.toWatermarkConfigUi(),
                            audioOverlay = config.audioOverlaySettings.toAudioOverlayConfigUi(),
                            headphone = config.headphoneSettings.toHeadphoneConfigUi(),
                            isLoading = false,
                        )
                    }
                }

                is Either.Error -> {
                    val error = result.error
                    // Loading is cleared before the event is sent, because send can suspend until
                    // the UI collects it.
                    _uiState.update { it.copy(isLoading = false) }
                    // GetFileWithConfigError has only the Unknown case handled here, so the when
                    // has a single branch.
                    when (error) {
                        is GetFileWithConfigError.Unknown -> {
                            // The server message is shown as it is, as a dynamic string, instead
                            // of a localised resource.
                            _uiEventsChannel.send(EditFileUiEvent.ShowSnackbar(UiText.DynamicString(error.message)))
                        }
                    }
                }
            }
        }
    }

    // Every branch except SaveChanges is a synchronous state update. Values such as an empty name
    // or an out-of-range opacity are stored unchanged and are only checked by the use case when
    // saving.
    fun onIntent(intent: EditFileUiIntent) {
        when (intent) {
            is EditFileUiIntent.FileNameChanged ->
                _uiState.update {
                    it.copy(
                        name = intent.name
                    )
                }

            is EditFileUiIntent.FileDescriptionChanged ->
                _uiState.update {
                    it.copy(
                        description = intent.description
                    )
                }

            is EditFileUiIntent.FileVisibilityChanged ->
                _uiState.update {
                    it.copy(
                        visibility = intent.visibility
                    )
                }

            is EditFileUiIntent.WatermarkEnabledChanged ->
                _uiState.update {
                    // Nested settings are edited by copying the sub-object, so the other watermark
                    // fields keep their current values.
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                isEnabled = intent.isEnabled
                            )
                    )
                }

            is EditFileUiIntent.WatermarkPositionChanged ->
                _uiState.update {
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                position = intent.position
                            )
                    )
                }

            is EditFileUiIntent.WatermarkTextChanged ->
                _uiState.update {
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                text = intent.text
                            )
                    )
                }

            is EditFileUiIntent.WatermarkOpacityChanged ->
                _uiState.update {
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                opacity = intent.opacity
                            )
                    )
                }

            is EditFileUiIntent.WatermarkRotationChanged ->
                _uiState.update {
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                rotation = intent.rotation
                            )
                    )
                }

            is EditFileUiIntent.WatermarkSizeChanged ->
                _uiState.update {
                    it.copy(
                        watermark =
                            it.watermark.copy(
                                size = intent.size
                            )
                    )
                }

            is EditFileUiIntent.AudioOverlayEnabledChanged ->
                _uiState.update {
                    // The audio overlay fields follow the same nested-copy pattern, so changing
                    // the interval leaves the enabled flag and text unchanged.
                    it.copy(
                        audioOverlay =
                            it.audioOverlay.copy(
                                isEnabled = intent.isEnabled
                            )
                    )
                }

            is EditFileUiIntent.AudioOverlayIntervalChanged ->
                _uiState.update {
                    it.copy(
                        audioOverlay =
                            it.audioOverlay.copy(
                                interval = intent.interval
                            )
                    )
                }

            is EditFileUiIntent.AudioOverlayTextChanged ->
                _uiState.update {
                    it.copy(
                        audioOverlay =
                            it.audioOverlay.copy(
                                text = intent.text
                            )
                    )
                }

            is EditFileUiIntent.HeadphoneEnabledChanged ->
                _uiState.update {
                    // The headphone toggles are stored independently. Turning headphones off does
                    // not clear isMicRequired, and whatever is set is saved as it is.
                    it.copy(
                        headphone =
                            it.headphone.copy(
                                isEnabled = intent.isEnabled
                            )
                    )
                }

            is EditFileUiIntent.HeadphoneMicRequiredChanged ->
                _uiState.update {
                    it.copy(
                        headphone =
                            it.headphone.copy(
                                isMicRequired = intent.isMicRequired
                            )
                    )
                }

            is EditFileUiIntent.SaveChanges -> {
                // Ignoring a save while isLoading is true stops a double tap from sending two
                // updates. Saving is also blocked until the initial load has succeeded, so
                // defaults are never sent over the real values.
                if (_uiState.value.isLoading || !isLoaded) return
                // The guard above runs synchronously, but isLoading is only raised inside this
                // coroutine, in the first update.
                viewModelScope.launch {
                    _uiState.update {
                        // resetErrors is applied in the same update that raises isLoading, so its
                        // changes and the loading flag reach the UI together.
                        it.resetErrors().copy(
                            isLoading = true
                        )
                    }
                    // The config is rebuilt from the current state on every save, so settings the
                    // user never touched are sent back with their loaded values.
                    val config =
                        FileConfigurations(
                            watermarkSettings = uiState.value.watermark.toWatermarkSettings(),
                            audioOverlaySettings = uiState.value.audioOverlay.toAudioOverlaySettings(),
                            headphoneSettings = uiState.value.headphone.toHeadphoneSettings(),
                        )
                    // Visibility is sent as a one-element tag list. For example, a file loaded
                    // with two recognised tags keeps only the lowest-ordinal one in state, and
                    // saving sends back just that single tag.
                    val request =
                        UpdateFileRequest(
                            name = _uiState.value.name,
                            description = _uiState.value.description,
                            viewableByTags = listOf(uiState.value.visibility.tag),
                            config = config,
                        )

                    // The ids come from the route rather than from state, so edits cannot redirect
                    // the update to another file.
                    when (
                        val result =
                            updateFileAndConfigUseCase(
                                courseId = args.courseId,
                                fileId = args.fileId,
                                request = request,
                            )
                    ) {
                        is Either.Success -> {
                            // The saved event is sent before isLoading drops. Because send can
                            // suspend until collected, further saves stay blocked until the UI has
                            // received it.
                            _uiEventsChannel.send(EditFileUiEvent.ChangesSaved)
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                )
                            }
                        }

                        is Either.Error -> {
                            val error = result.error
                            // Loading is cleared before any error is mapped, so the user can retry
                            // after fixing a field.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                )
                            }
                            when (error) {
                                is UpdateFileAndConfigError.InvalidFileName -> {
                                    // Each name failure maps to a string resource, and the length
                                    // limit from the error is passed as its format argument. For
                                    // example, TooShort with minLength 3 yields the too-short text
                                    // formatted with 3.
                                    val uiText =
                                        when (error.reason) {
                                            is FileNameError.TooShort ->
                                                UiText.StringResource(
                                                    R.string.error_validate_file_name_too_short,
                                                    error.reason.minLength,
                                                )

                                            is FileNameError.TooLong ->
                                                UiText.StringResource(
                                                    R.string.error_validate_file_name_too_long,
                                                    error.reason.maxLength,
                                                )

                                            // IsEmpty is matched as an object and its resource
                                            // takes no argument.
                                            FileNameError.IsEmpty ->
                                                UiText.StringResource(R.string.error_file_name_cant_be_empty)
                                        }
                                    // The name error is shown inline in state instead of as a
                                    // snackbar.
                                    _uiState.update { it.copy(nameError = uiText) }
                                    return@launch
                                }

                                is UpdateFileAndConfigError.InvalidFileDescription -> {
                                    // Description errors have only too-short and too-long cases,
                                    // and each passes its limit as the format argument.
                                    val uiText =
                                        when (error.reason) {
                                            is FileDescriptionError.TooShort ->
                                                UiText.StringResource(
                                                    R.string.error_validate_file_description_too_short,
                                                    error.reason.minLength,
                                                )

                                            is FileDescriptionError.TooLong ->
                                                UiText.StringResource(
                                                    R.string.error_validate_file_description_too_long,
                                                    error.reason.maxLength,
                                                )
                                        }
                                    // The description error is stored inline in state, next to its
                                    // field.
                                    _uiState.update { it.copy(descriptionError = uiText) }
                                    return@launch
                                }

                                is UpdateFileAndConfigError.Unknown ->
                                    _uiEventsChannel.send(EditFileUiEvent.ShowSnackbar(UiText.DynamicString(error.message)))
                            }
                        }
                    }
                }
            }
        }
    }
}
