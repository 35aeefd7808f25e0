/*
 * Drives a screen that creates a course file: the user picks a file, edits its details and
 * protection settings, and then submits. Picking a file reads it off the main thread into the UI
 * state. An init-time collector re-checks storage space each time the selected size changes, and
 * writes any problem to selectedFileError. Submitting first checks that state, then calls the
 * create use case, which enqueues a WorkManager upload through a callback. Results come back as
 * state updates, or as one-shot events on a channel.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.models.FileInfo
import com.alnovex.ospace.app.common.domain.models.errors.ValidateStorageSpaceForNewFileUploadError
import com.alnovex.ospace.app.common.domain.repositories.FileReader
import com.alnovex.ospace.app.common.domain.usecases.ValidateStorageSpaceForNewFileUploadFlowUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.fold
import com.alnovex.ospace.app.common.domain.utils.peek
import com.alnovex.ospace.app.common.domain.utils.peekError
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.CreateFileError
import com.alnovex.ospace.app.courses.domain.models.errors.FileDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FileNameError
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UploadFileWorkerRequest
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFileUseCase
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toAudioOverlaySettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toHeadphoneSettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toWatermarkSettings
import com.alnovex.ospace.app.framework.workers.UploadFileWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Hilt builds this view model and supplies the saved state, which carries the navigation
 * arguments, along with the file reader, the two use cases and WorkManager.
 */
@HiltViewModel
class CreateFileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fileReader: FileReader,
    private val createFileUseCase: CreateFileUseCase,
    private val validateStorageSpaceForNewFileUploadFlowUseCase: ValidateStorageSpaceForNewFileUploadFlowUseCase,
    private val workManager: WorkManager
) : ViewModel() {

    /**
     * Decodes the CreateFile route from saved state, so courseId, courseInstructorUid and
     * parentFolderId survive process recreation and are read, never changed, by the storage check
     * and by createFile.
     */
    private val args = savedStateHandle.toRoute<CreateFile>()

    /**
     * Holds the running file read so a new selection can cancel it; otherwise a slow earlier read
     * could finish last and overwrite the state of the newer pick.
     */
    private var readFileJob: Job? = null

    /**
     * Single source of truth for the screen; every handler changes it through update, which
     * applies the copy atomically against the latest value.
     */
    private val _uiState = MutableStateFlow(CreateFileUiState())
    val uiState: StateFlow<CreateFileUiState> = _uiState.asStateFlow()

    /**
     * Default Channel() is a rendezvous channel: send suspends until a collector takes the event,
     * and trySend succeeds only if a receiver is already waiting, otherwise the event is dropped.
     * receiveAsFlow hands each event to exactly one collector.
     */
    private val _uiEventsChannel = Channel<CreateFileUiEvent>()
    val uiEventsChannel: Flow<CreateFileUiEvent> = _uiEventsChannel.receiveAsFlow()

    init {
        // Re-validate the available storage space whenever the selected file size changes
        viewModelScope.launch {
            // Example: the size starts at 0, so one check runs for 0. Picking a 5,000,000-byte
            // file resets the size to 0 (dropped by distinctUntilChanged if already 0), then sets
            // 5,000,000. flatMapLatest cancels the previous check flow and subscribes to a new one
            // for that size.
            uiState.map { it.selectedFileInfo.size }
                .distinctUntilChanged()
                .flatMapLatest { fileSize ->
                    validateStorageSpaceForNewFileUploadFlowUseCase.invoke(
                        args.courseInstructorUid,
                        fileSize
                    )
                }
                .collectLatest { storageValidationResult ->
                    when (storageValidationResult) {
                        is Either.Success -> {
                            val storageInformation = storageValidationResult.value

                            // A successful check clears selectedFileError, whichever path set it.
                            _uiState.update {
                                it.copy(
                                    selectedFileError = null
                                )
                            }
                        }

                        is Either.Error -> handleStorageValidationError(storageValidationResult.error)
                    }
                }
        }
    }

    /**
     * Single entry point for UI actions; most branches are synchronous field copies, while
     * FileSelected and CreateFile start coroutines.
     */
    fun onIntent(intent: CreateFileUiIntent) {
        when (intent) {
            is CreateFileUiIntent.FileSelected -> {
                // A null URI (for example, the picker was dismissed) leaves the state untouched.
                val selectedFilePath = intent.fileUri ?: return

                // Cancelling before launching keeps at most one read in flight.
                readFileJob?.cancel()
                // The blank placeholder set here (empty strings, size 0, octet-stream type) stays
                // in place if the read fails, so no details from the previous file are kept.
                readFileJob = viewModelScope.launch {
                    _uiState.update {
                        it.copy(
                            isReadingFile = true,
                            selectedFileInfo = FileInfo("", "", 0L, MimeType.Application.OctetStream, "")
                        )
                    }

                    // On success, fileDetails.name is always replaced, which discards any name the
                    // user typed. If the reader returns an empty name, the last URI path segment
                    // is used instead, e.g. ".../document/report.pdf" gives "report.pdf".
                    // selectedFileInfo.name keeps the empty value.
                    fileReader.readFile(selectedFilePath.toString()).fold(
                        onSuccess = { selectedFileInfo ->
                            _uiState.update {
                                it.copy(
                                    isReadingFile = false,
                                    selectedFileInfo = it.selectedFileInfo.copy(
                                        path = selectedFilePath.toString(),
                                        name = selectedFileInfo.name,
                                        size = selectedFileInfo.size,
                                        contentType = selectedFileInfo.contentType,
                                        checksum = selectedFileInfo.checksum,
                                    ),
                                    fileDetails = it.fileDetails.copy(
                                        name = selectedFileInfo.name.ifEmpty { selectedFilePath.lastPathSegment.orEmpty() }
                                    )
                                )
                            }
                        },
                        onError = { fileReadingError ->
                            Log.e(
                                "CreateFileViewModel",
                                "Error reading file: $fileReadingError"
                            )

                            _uiState.update {
                                // The read error goes into selectedFileError, the same field the
                                // storage check writes, so createFile will refuse to submit while
                                // it is set.
                                it.copy(
                                    isReadingFile = false,
                                    selectedFileError = UiText.StringResource(R.string.error_reading_the_file)
                                )
                            }
                        }
                    )
                }
            }

            is CreateFileUiIntent.FileChecksumChanged -> _uiState.update {
                // Replaces only the checksum; createFile's empty-checksum check reads exactly this
                // value.
                it.copy(selectedFileInfo = it.selectedFileInfo.copy(checksum = intent.selectedFileChecksum))
            }

            is CreateFileUiIntent.FileNameChanged -> _uiState.update {
                // nameError is not touched here; it only changes when createFile runs.
                it.copy(fileDetails = it.fileDetails.copy(name = intent.name))
            }

            is CreateFileUiIntent.FileDescriptionChanged -> _uiState.update {
                it.copy(fileDetails = it.fileDetails.copy(description = intent.description))
            }

            is CreateFileUiIntent.FileVisibilityChanged -> _uiState.update {
                it.copy(fileDetails = it.fileDetails.copy(visibility = intent.visibility))
            }

            is CreateFileUiIntent.WatermarkEnabledChanged -> _uiState.update {
                // The watermark, audio overlay and headphone branches each copy one field into
                // their nested settings; nothing is validated here, and the values are converted
                // only when createFile builds the request.
                it.copy(watermark = it.watermark.copy(isEnabled = intent.isEnabled))
            }

            is CreateFileUiIntent.WatermarkTextChanged -> _uiState.update {
                it.copy(watermark = it.watermark.copy(text = intent.text))
            }

            is CreateFileUiIntent.WatermarkSizeChanged -> _uiState.update {
                it.copy(watermark = it.watermark.copy(size = intent.size))
            }

            is CreateFileUiIntent.WatermarkPositionChanged -> _uiState.update {
                it.copy(watermark = it.watermark.copy(position = intent.position))
            }

            is CreateFileUiIntent.WatermarkRotationChanged -> _uiState.update {
                it.copy(watermark = it.watermark.copy(rotation = intent.rotation))
            }

            is CreateFileUiIntent.WatermarkOpacityChanged -> _uiState.update {
                it.copy(watermark = it.watermark.copy(opacity = intent.opacity))
            }

            is CreateFileUiIntent.AudioOverlayEnabledChanged -> _uiState.update {
                it.copy(audioOverlay = it.audioOverlay.copy(isEnabled = intent.isEnabled))
            }

            is CreateFileUiIntent.AudioOverlayTextChanged -> _uiState.update {
                it.copy(audioOverlay = it.audioOverlay.copy(text = intent.text))
            }

            is CreateFileUiIntent.AudioOverlayIntervalChanged -> _uiState.update {
                it.copy(audioOverlay = it.audioOverlay.copy(interval = intent.interval))
            }

            is CreateFileUiIntent.HeadphoneEnabledChanged -> _uiState.update {
                it.copy(headphone = it.headphone.copy(isEnabled = intent.isEnabled))
            }

            is CreateFileUiIntent.HeadphoneMicRequiredChanged -> _uiState.update {
                it.copy(headphone = it.headphone.copy(isMicRequired = intent.isMicRequired))
            }

            // CreateFile carries no data, so it is matched as an object rather than with is.
            CreateFileUiIntent.CreateFile -> createFile()
        }
    }

    /**
     * Each storage error becomes a message in selectedFileError. NotEnoughSpace and
     * UserPlanNotFound get different texts, but either one blocks createFile.
     */
    private fun handleStorageValidationError(error: ValidateStorageSpaceForNewFileUploadError) {
        when (error) {
            // Shown next to the file picker rather than as a snackbar, because it describes the
            // selected file itself.
            ValidateStorageSpaceForNewFileUploadError.NotEnoughSpace -> _uiState.update {
                it.copy(
                    selectedFileError = UiText.StringResource(R.string.error_file_is_larger_than_available_space)
                )
            }

            ValidateStorageSpaceForNewFileUploadError.UserPlanNotFound -> _uiState.update {
                it.copy(
                    selectedFileError = UiText.StringResource(R.string.error_validating_the_file_size)
                )
            }
        }

    }

    /**
     * Guards run in order and return at the first failure: a file error, then a read still in
     * progress, then an empty checksum. Each sends a snackbar with trySend, so it appears only if
     * the screen is collecting at that moment.
     */
    private fun createFile() {
        // Any selectedFileError, whether from storage validation or from reading the file,
        // produces the same "larger than available space" snackbar.
        if (uiState.value.selectedFileError != null) {
            _uiEventsChannel.trySend(CreateFileUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_file_is_larger_than_available_space)))
            return
        }
        if (uiState.value.isReadingFile) {
            _uiEventsChannel.trySend(CreateFileUiEvent.ShowSnackbar(UiText.StringResource(R.string.reading_file_in_progress)))
            return
        }

        // An empty checksum stands for "no usable file", and creation is refused.
        if (uiState.value.selectedFileInfo.checksum.isEmpty()) {
            _uiEventsChannel.trySend(CreateFileUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_file_is_not_selected)))
            return
        }

        // Runs in viewModelScope, so leaving the screen cancels the request and any suspended
        // send.
        viewModelScope.launch {
            // Previous errors are reset and isLoading is raised before the call, so stale field
            // errors are not shown during the request.
            _uiState.update { it.resetError().copy(isLoading = true) }

            // Details and file info are read once, so edits made while the request runs do not
            // reach the create request or the upload worker.
            val fileDetails = uiState.value.fileDetails
            val selectedFileInfo = uiState.value.selectedFileInfo

            // Name and description are trimmed, e.g. "  Notes  " becomes "Notes". Visibility is
            // sent as a one-element list of its tag. The upload callback enqueues unique work
            // named by storageFileId with KEEP, so a second enqueue with the same id is ignored
            // while that work is unfinished.
            val createFileRequests = CreateFileRequest(
                name = fileDetails.name.trim(),
                description = fileDetails.description.trim(),
                fileChecksum = selectedFileInfo.checksum,
                contentType = selectedFileInfo.contentType.mimeType,
                size = selectedFileInfo.size,
                parentFolderId = args.parentFolderId,
                visibility = listOf(fileDetails.visibility.tag),
                configurations = FileConfigurations(
                    watermarkSettings = uiState.value.watermark.toWatermarkSettings(),
                    audioOverlaySettings = uiState.value.audioOverlay.toAudioOverlaySettings(),
                    headphoneSettings = uiState.value.headphone.toHeadphoneSettings()
                )
            )

            // onCreateNewUpload runs inside the use case before its result is returned, so the
            // upload work is enqueued before isLoading is cleared and FileCreated is sent. The
            // worker receives the storage file id returned by the use case, and the trimmed name
            // matches the one sent in the create request.
            createFileUseCase.invoke(
                courseId = args.courseId,
                courseInstructorId = args.courseInstructorUid,
                createFileRequest = createFileRequests,
                onCreateNewUpload = { storageFileId ->
                    val uploadFileWorkerRequest = UploadFileWorkerRequest(
                        fileUri = selectedFileInfo.path,
                        fileName = fileDetails.name.trim(),
                        fileContentType = selectedFileInfo.contentType.mimeType,
                        storageFileId = storageFileId,
                        instructorId = args.courseInstructorUid,
                    )

                    val jsonRequest = Json.encodeToString(uploadFileWorkerRequest)
                    val uploadFileRequest = OneTimeWorkRequestBuilder<UploadFileWorker>()
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .setInputData(workDataOf(
                            "FILE_UPLOAD_REQUEST" to jsonRequest
                        )).addTag("UploadTasks")
                        .build()

                    Log.d("CreateFileViewModel", "createFile: $uploadFileRequest")
                    workManager.enqueueUniqueWork(storageFileId, ExistingWorkPolicy.KEEP, uploadFileRequest)
                },
            ).peek {
                // peek runs only on success: loading ends, then FileCreated is sent, suspending
                // until the screen receives it.
                _uiState.update { it.copy(isLoading = false) }
                _uiEventsChannel.send(CreateFileUiEvent.FileCreated)
            }.peekError { createFileError ->
                _uiState.update { it.copy(isLoading = false) }

                // Every CreateFileError case is handled, so a new case added to that type will
                // fail compilation here until it gets a branch.
                when (createFileError) {
                    // FileAlreadyUploading and FileInErrorState both show the same generic
                    // creation-failed snackbar.
                    CreateFileError.FileAlreadyUploading -> _uiEventsChannel.send(
                        CreateFileUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_creating_the_file))
                    )

                    CreateFileError.FileInErrorState -> _uiEventsChannel.send(
                        CreateFileUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_creating_the_file))
                    )

                    is CreateFileError.InvalidFileName -> {
                        // The when is used as an expression that yields the message. A length
                        // limit is passed as a format argument, e.g. TooLong with maxLength 100
                        // puts 100 into the text.
                        when (createFileError.reason) {
                            FileNameError.IsEmpty -> UiText.StringResource(R.string.error_file_name_cant_be_empty)
                            is FileNameError.TooLong -> UiText.StringResource(
                                R.string.error_validate_file_name_too_long,
                                createFileError.reason.maxLength
                            )

                            is FileNameError.TooShort -> UiText.StringResource(
                                R.string.error_validate_file_name_too_short,
                                createFileError.reason.minLength
                            )

                        }.let { errorMessage ->
                            _uiState.update {
                                // Name errors are shown inline on the name field rather than as a
                                // snackbar.
                                it.copy(
                                    fileDetails = it.fileDetails.copy(
                                        nameError = errorMessage
                                    )
                                )
                            }
                        }
                    }

                    is CreateFileError.InvalidFileDescription -> {
                        // Unlike the name, the description has no IsEmpty case; only TooLong and
                        // TooShort map to messages.
                        when (createFileError.reason) {
                            is FileDescriptionError.TooLong -> UiText.StringResource(
                                R.string.error_validate_file_description_too_long,
                                createFileError.reason.maxLength
                            )

                            is FileDescriptionError.TooShort -> UiText.StringResource(
                                R.string.error_validate_file_description_too_short,
                                createFileError.reason.minLength
                            )
                        }.let { errorMessage ->
                            _uiState.update {
                                // Description errors are written to descriptionError, so they
                                // appear inline under that field.
                                it.copy(
                                    fileDetails = it.fileDetails.copy(
                                        descriptionError = errorMessage
                                    )
                                )
                            }
                        }
                    }

                    is CreateFileError.Unknown -> {
                        // The error's own message text is shown as is, through DynamicString,
                        // instead of a string resource.
                        _uiEventsChannel.send(CreateFileUiEvent.ShowSnackbar(UiText.DynamicString(createFileError.message)))
                    }
                }
            }
        }
    }
}
