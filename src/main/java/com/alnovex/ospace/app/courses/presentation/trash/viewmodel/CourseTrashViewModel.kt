/*
 * Loads a course's trashed folders and files into one UI list and handles restore and permanent
 * delete requests for them. The course id from the navigation route seeds the state. The init
 * block collects the trashed-items use case, mapping each result into TrashedItemUi entries and
 * clearing the loading flag. Screen actions enter through onIntent, which finds the item by id in
 * the current state before calling the matching use case. Outcomes are reported only as one-off
 * snackbar events, and the list itself changes only through the collected flow.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.usecases.content.DeletePermanentlyUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseTrashedItemsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.RestoreFromTrashUseCase
import com.alnovex.ospace.app.courses.presentation.trash.navigation.CourseTrashRoute
import com.alnovex.ospace.app.courses.presentation.trash.uimodels.TrashedItemUi
import com.alnovex.ospace.app.courses.presentation.trash.uimodels.toTrashedItemUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CourseTrashViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCourseTrashedItemsUseCase: GetCourseTrashedItemsUseCase,
    private val restoreFromTrashUseCase: RestoreFromTrashUseCase,
    private val deletePermanentlyUseCase: DeletePermanentlyUseCase,
) : ViewModel() {
    /**
     * The route arguments are read from the saved state, so the course id survives process
     * recreation along with the rest of the navigation arguments.
     */
    private val args = savedStateHandle.toRoute<CourseTrashRoute>()

    private val _uiState = MutableStateFlow(TrashUiState(courseId = args.courseId))
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until the screen receives the
     * event, and receiveAsFlow hands each event to a single collector.
     */
    private val _uiEventsChannel = Channel<TrashUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Loading is set before collection starts, so the screen shows progress until the
            // first result arrives.
            _uiState.update { it.copy(isLoading = true) }
            val courseId = uiState.value.courseId
            getCourseTrashedItemsUseCase(courseId).collect { result ->
                when (result) {
                    is Either.Success -> {
                        // Folders come before files in the combined list; for example, 2 folders
                        // and 3 files give 5 items with the folders at indices 0 and 1.
                        _uiState.update { state ->
                            val trashedFolders = result.value.folders.map { folder ->
                                folder.toTrashedItemUi()
                            }
                            val trashedFiles = result.value.files.map { file ->
                                file.toTrashedItemUi()
                            }
                            state.copy(
                                trashedItems = trashedFolders + trashedFiles,
                                isLoading = false,
                            )
                        }
                    }

                    is Either.Error -> {
                        // On error the previous trashedItems are kept, and only the loading flag
                        // is cleared.
                        _uiState.update { state ->
                            state.copy(
                                isLoading = false,
                            )
                        }
                        // Because the channel is rendezvous, this send pauses the collection until
                        // the screen takes the event.
                        _uiEventsChannel.send(TrashUiEvent.ShowSnackbar(UiText.DynamicString("Error retrieving trashed items")))
                    }
                }
            }
        }
    }

    /**
     * Each branch launches its own coroutine, so onIntent returns at once and two quick intents
     * can run concurrently.
     */
    fun onIntent(intent: TrashUiIntent) {
        when (intent) {
            is TrashUiIntent.RestoreFromTrash -> {
                restoreFromTrash(intent.itemId)
            }

            is TrashUiIntent.DeletePermanently -> {
                deletePermanently(intent.itemId)
            }
        }
    }

    private fun deletePermanently(itemId: String) {
        viewModelScope.launch {
            // Nothing to do if the id is no longer in the current list, for example after a second
            // tap once the flow has removed the item.
            val item =
                uiState.value.trashedItems.firstOrNull { it.id == itemId } ?: return@launch
            // The folder flag comes from the UI model's type. Success shows nothing and this
            // method does not edit trashedItems.
            val result = deletePermanentlyUseCase(args.courseId, item.id, item is TrashedItemUi.Folder)
            if (result is Either.Error) {
                _uiEventsChannel.send(TrashUiEvent.ShowSnackbar(UiText.DynamicString("Error deleting item")))
            }
        }
    }

    private fun restoreFromTrash(itemId: String) {
        viewModelScope.launch {
            val item =
                uiState.value.trashedItems.firstOrNull { it.id == itemId } ?: return@launch
            // The same lookup guard applies here, and the parent folder id is taken from the
            // stored UI item rather than from the intent.
            val result = restoreFromTrashUseCase(args.courseId, item.id, item.parentFolderId, item is TrashedItemUi.Folder)
            if (result is Either.Error) {
                _uiEventsChannel.send(TrashUiEvent.ShowSnackbar(UiText.DynamicString("Error restoring item")))
            }else if (result is Either.Success){
                _uiEventsChannel.send(TrashUiEvent.ShowSnackbar(UiText.DynamicString("Item restored")))
            }

        }
    }
}
