/*
 * A ViewModel for choosing a folder in a course. It keeps a breadcrumb path of (folder id, name)
 * pairs in a state flow, and each change to that path fetches the subfolders of its last entry.
 * Screen intents append to or trim the path. The collector started in init cancels any earlier
 * fetch, raises the loading flag only if no result arrives within a short delay, and writes the
 * folders, or an empty list, into state. Errors also go out once as a snackbar event through the
 * channel.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFoldersFlowUseCase
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.toCourseFolderUi
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderRoute

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*

@HiltViewModel
class SelectFolderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCourseFoldersFlowUseCase: GetCourseFoldersFlowUseCase,
) : ViewModel() {

    companion object {
        /**
         * Fetches that emit within 200 ms never set isLoading, so fast results show no indicator.
         */
        private const val LOADING_INDICATOR_DELAY_MILLIS = 200L
    }

    // Route arguments decoded from saved state: courseId and itemId seed the state, and
    // participantTags is passed to every fetch.
    private val args = savedStateHandle.toRoute<SelectFolderRoute>()

    private val _uiState = MutableStateFlow(
        SelectFolderUiState(
            courseId = args.courseId,
            itemId = args.itemId,
        )
    )
    val uiState = _uiState.asStateFlow()

    // A channel created without arguments is a rendezvous channel, so send waits for a receiver,
    // and receiveAsFlow hands each event to a single collector.
    private val _uiEventsChannel = Channel<SelectFolderUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            handlePathChangesAndFetchContent()
        }
    }

    fun onIntent(intent: SelectFolderUiIntent) {
        when (intent) {
            is SelectFolderUiIntent.NavigateToFolder -> navigateToFolder(intent.folder)
            is SelectFolderUiIntent.NavigateBackToFolder -> navigateBackToFolder(intent.folderIndex)
            SelectFolderUiIntent.NavigateToPreviousFolder -> navigateToPreviousFolder()
        }
    }

    private fun navigateToFolder(folder: CourseFolderUi) {
        _uiState.update { state ->
            state.copy(
                currentPath = state.currentPath + (folder.id to folder.name)
            )
        }
    }

    private fun navigateToPreviousFolder() {
        // Index 0 is never dropped: for a path of three entries, lastIndex is 2 and the path is
        // cut to its first two; with only the root, nothing happens.
        val index = uiState.value.currentPath.lastIndex
        if (index > 0) navigateBackToFolder(index - 1)
    }

    private fun navigateBackToFolder(folderIndex: Int) {
        // take(folderIndex + 1) keeps entries 0 through folderIndex. An index at or beyond the
        // last entry keeps an equal list, which distinctUntilChanged then ignores.
        _uiState.update { state ->
            state.copy(
                currentPath = state.currentPath.take(folderIndex + 1)
            )
        }
    }

    private suspend fun handlePathChangesAndFetchContent() {
        // Only path changes trigger a fetch, so updates to isLoading or folders do not refetch.
        // flatMapLatest cancels the previous folder's fetch when the path moves. currentPath must
        // not be empty, because last() throws on an empty list.
        uiState
            .map { it.currentPath }
            .distinctUntilChanged()
            .flatMapLatest { path ->
                val (folderId) = path.last()
                // On each new path emitted, set a job to start a loading process after delaying
                // some milliseconds
                channelFlow {
                    val timeBeforeDelay = launch {
                        // Start "loading" process after delaying some time
                        delay(LOADING_INDICATOR_DELAY_MILLIS)

                        // Runs only if no result has reached the collector before the delay ends.
                        _uiState.update { it.copy(isLoading = true) }
                    }
                    val content = async {
                        getCourseFoldersFlowUseCase(
                            courseId = uiState.value.courseId,
                            parentFolderId = folderId,
                            participantTags = args.participantTags,
                        )
                    }

                    // The delayed loading job is cancelled on the first result, and the finally
                    // block cancels it whether the flow completes or throws.
                    try {
                        // await yields the use case's flow, and each emission is forwarded, so
                        // later emissions refresh the list again.
                        content.await().collect { result ->
                            timeBeforeDelay.cancel()
                            send(result)
                        }
                    } finally {
                        timeBeforeDelay.cancel()
                    }
                }
            }
            .collectLatest { getContentResult ->
                // The event is sent outside the state update: send suspends until the screen takes
                // it, and the update's function must not suspend.
                if (getContentResult is Either.Error) {
                    _uiEventsChannel.send(
                        SelectFolderUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_loading_content)
                        )
                    )
                }
                // Every result clears isLoading, whether or not the delayed job had set it.
                _uiState.update { state ->
                    val s = state.copy(isLoading = false)
                    when (getContentResult) {
                        is Either.Error -> {
                            s.copy(folders = emptyList())
                        }

                        is Either.Success -> {
                            // Folders whose id equals itemId are removed before mapping, so three
                            // folders with one matching itemId show two.
                            s.copy(
                                folders = getContentResult.value
                                    .filter { it.id != state.itemId }
                                    .map(CourseFolder::toCourseFolderUi)
                            )
                        }
                    }
                }
            }
    }
}
