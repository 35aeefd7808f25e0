/*
 * Loads one folder of a course when the view model is created, using the course and folder ids
 * from the navigation route, and copies its name, description and visibility into an observable UI
 * state. User edits arrive as intents through onIntent and replace fields in that state. A save
 * intent sends the current fields to the update use case and turns each failure into either a
 * per-field error message or a one-off snackbar event. State is exposed as a StateFlow, while
 * events such as ChangesSaved go through a channel so each is delivered once. The isLoading flag,
 * set during the initial load and during a save, makes any save intent in that window a no-op.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.FolderDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FolderNameError
import com.alnovex.ospace.app.courses.domain.models.errors.GetFolderError
import com.alnovex.ospace.app.courses.domain.models.errors.UpdateFolderInfoError
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFolderRequest
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFolderUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFolderInfoUseCase
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute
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

@HiltViewModel
class EditFolderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getFolderUseCase: GetFolderUseCase,
    private val updateFolderInfoUseCase: UpdateFolderInfoUseCase,
) : ViewModel() {
    /**
     * Decoded once from the SavedStateHandle. The same courseId and folderId are used both for the
     * initial fetch and for every save request.
     */
    private val args = savedStateHandle.toRoute<EditFolderRoute>()

    /**
     * Starts from the default EditFolderUiState. Its folderVisibility stays in place whenever the
     * loaded folder has no tag that maps to a known visibility.
     */
    private val _uiState = MutableStateFlow(EditFolderUiState())
    val uiState: StateFlow<EditFolderUiState> = _uiState.asStateFlow()


    /**
     * A Channel created with no capacity argument is a rendezvous channel, so send suspends until
     * the UI collects the event. Because receiveAsFlow is used, events are not replayed, and each
     * event reaches only one collector.
     */
    private val _uiEventsChannel = Channel<EditFolderUiEvent>()
    val uiEvents: Flow<EditFolderUiEvent> = _uiEventsChannel.receiveAsFlow()

    init {
        // Marks the state as loading before the fetch so that a SaveChanges intent sent during the
        // load is ignored by the guard in onIntent.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val courseIdFromNav = args.courseId
            val folderIdFromNav = args.folderId
            when (val result = getFolderUseCase(
                courseId = courseIdFromNav,
                folderId = folderIdFromNav,
            )) {
                is Either.Success -> {
                    // When none of the folder's tags maps to a known ContentVisibility, including
                    // an empty tag list, the visibility already in the state is kept.
                    val folder = result.value
                    // For example, if the tags map to visibilities with ordinals 2 and 0, ordinal
                    // 0 is stored. Tags that fromTag cannot map are dropped by mapNotNull before
                    // sorting.
                    _uiState.update {
                        it.copy(
                            folderName = folder.name,
                            folderDescription = folder.description,
                            // The known visibility with the lowest ordinal wins
                            folderVisibility = folder.viewableByTags
                                .mapNotNull { tag -> ContentVisibility.fromTag(tag) }
                                .sortedBy { visibility -> visibility.ordinal }
                                .firstOrNull() ?: it.folderVisibility,
                            isLoading = false
                        )
                    }
                }
                is Either.Error -> {
                    // Loading is cleared before the snackbar event is sent, so the form is usable
                    // again even while send is suspended waiting for a collector.
                    _uiState.update { it.copy(isLoading = false) }
                    when (val error = result.error) {
                        is GetFolderError.Unknown -> {
                            _uiEventsChannel.send(EditFolderUiEvent.ShowSnackbar(UiText.DynamicString(error.message)))
                        }
                    }
                }
            }

        }
    }

    /**
     * Field edits only replace state values and do no validation. Error messages set by an earlier
     * save remain until the next save clears them with resetErrors.
     */
    fun onIntent(intent: EditFolderUiIntent) {
        when (intent) {
            is EditFolderUiIntent.FolderNameChanged -> {
                _uiState.value = _uiState.value.copy(folderName = intent.name)
            }
            is EditFolderUiIntent.FolderDescriptionChanged -> {
                _uiState.value = _uiState.value.copy(folderDescription = intent.description)
            }
            is EditFolderUiIntent.FolderVisibilityChanged -> {
                _uiState.value = _uiState.value.copy(folderVisibility = intent.visibility)
            }
            is EditFolderUiIntent.SaveChanges -> {
                // Blocks a second submit while a save or the initial load is still running.
                if (_uiState.value.isLoading) return

                viewModelScope.launch {
                    // Drops errors from the previous attempt and sets loading in a single atomic
                    // update.
                    _uiState.update { it.resetErrors().copy(isLoading = true) }

                    // The request is built from the state as it is now. Visibility is sent as a
                    // one-element tag list, so a folder loaded with several tags is saved with
                    // only the tag of the chosen visibility.
                    val result = updateFolderInfoUseCase(
                        courseId = args.courseId,
                        request = UpdateFolderRequest(
                            folderId = args.folderId,
                            name = uiState.value.folderName,
                            description = uiState.value.folderDescription,
                            viewableByTags = listOf(uiState.value.folderVisibility.tag)
                        )
                    )

                    // On success, ChangesSaved is sent first and the code then falls through to
                    // the final update. Because the channel is rendezvous, isLoading stays true
                    // until the UI has received the event.
                    when (result) {
                        is Either.Success -> {
                            _uiEventsChannel.send(EditFolderUiEvent.ChangesSaved)
                        }

                        is Either.Error -> {
                            // Loading is cleared before the error is mapped, so each error branch
                            // below only needs to set its own field or send its event.
                            _uiState.update { it.copy(isLoading = false) }
                            when (val error = result.error) {
                                is UpdateFolderInfoError.InvalidFolderName -> {
                                    _uiState.update {
                                        it.copy(
                                            folderNameError = when (val reason = error.reason) {
                                                FolderNameError.IsEmpty -> UiText.StringResource(
                                                    R.string.error_folder_name_cant_be_empty
                                                )

                                                is FolderNameError.TooLong -> UiText.StringResource(
                                                    R.string.error_validate_folder_name_too_long,
                                                    reason.maxLength
                                                )

                                                is FolderNameError.TooShort -> UiText.StringResource(
                                                    R.string.error_validate_folder_name_too_short,
                                                    reason.minLength
                                                )

                                            },
                                        )
                                    }
                                }

                                is UpdateFolderInfoError.InvalidFolderDescription -> {
                                    _uiState.update {
                                        it.copy(
                                            folderDescriptionError = when (val reason =
                                                error.reason) {
                                                is FolderDescriptionError.TooLong ->
                                                    UiText.StringResource(
                                                        R.string.error_validate_folder_description_too_long,
                                                        reason.maxLength
                                                    )

                                                is FolderDescriptionError.TooShort ->
                                                    UiText.StringResource(
                                                        R.string.error_validate_folder_description_too_short,
                                                        reason.minLength
                                                    )
                                            },
                                        )
                                    }
                                }

                                is UpdateFolderInfoError.Unknown -> {
                                    // Server or unexpected failures are shown as a snackbar with
                                    // the raw message. The field errors stay empty because
                                    // resetErrors was already called at the start of the save.
                                    _uiEventsChannel.send(
                                        EditFolderUiEvent.ShowSnackbar(
                                            UiText.DynamicString(
                                                error.message
                                            )
                                        )
                                    )
                                }
                            }
                            // Skips the final update, since loading was already cleared for every
                            // error case.
                            return@launch
                        }
                    }

                    // Reached only on success, after the ChangesSaved event has been received.
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
