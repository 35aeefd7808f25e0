/*
 * Drives the course content screen. It holds one CourseContentUiState and a one-shot event stream,
 * and turns each CourseContentUiIntent into either a state change or a use case call. Folder
 * navigation is kept in the state as a path of (folder id, name) pairs. A flow pipeline reloads
 * the listing from that path and the participant's tags, then writes the folders, the files and
 * the cleared loading flag back into the state. Course, folder and file actions each run in their
 * own viewModelScope coroutine and read the course id and current folder from the state at that
 * moment. They report results through snackbar, clipboard or navigation events, or a log line. Two
 * background observers start in init and run until the ViewModel is cleared.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.FolderCapacityError
import com.alnovex.ospace.app.courses.domain.models.errors.MoveItemToFolderError
import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFilePinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFolderPinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GenerateWatchCodeUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFolderContentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GrantExtendedAccessUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFileToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFolderToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveItemToFolderUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderCapacityUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.MoveCourseToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.ChangeEnrollmentPinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.LeaveCourseUseCase
import com.alnovex.ospace.app.courses.domain.usecases.module.GetCourseModulesUseCase
import com.alnovex.ospace.app.courses.presentation.coursecontent.navigation.CourseContentRoute
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.ExtendedAccessConfigUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.WatchCodeQuickConfigUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.toCourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.toCourseFolderUi
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt builds this class with the navigation SavedStateHandle and one use case per action. The
 * handle is a plain constructor parameter, used only to decode the route below and not kept as a
 * field. getCourseFolderContentFlowUseCase is internal instead of private, so code elsewhere in
 * the module can reach it through this instance.
 */
@HiltViewModel
class CourseContentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getEnrollmentFlowUseCase: GetEnrollmentFlowUseCase,
    private val getCourseModulesUseCase: GetCourseModulesUseCase,
    private val changeEnrollmentPinStatusUseCase: ChangeEnrollmentPinStatusUseCase,
    private val moveCourseToTrashUseCase: MoveCourseToTrashUseCase,
    private val leaveCourseUseCase: LeaveCourseUseCase,
    internal val getCourseFolderContentFlowUseCase: GetCourseFolderContentFlowUseCase,
    private val validateFolderCapacityUseCase: ValidateFolderCapacityUseCase,
    private val changeFolderPinStatusUseCase: ChangeFolderPinStatusUseCase,
    private val moveFolderToTrashUseCase: MoveFolderToTrashUseCase,
    private val changeFilePinStatusUseCase: ChangeFilePinStatusUseCase,
    private val moveFileToTrashUseCase: MoveFileToTrashUseCase,
    private val generateWatchCodeUseCase: GenerateWatchCodeUseCase,
    private val grantExtendedAccessUseCase: GrantExtendedAccessUseCase,
    private val moveItemToFolderUseCase: MoveItemToFolderUseCase
) : ViewModel() {


    /**
     * Decoded once, at construction, from the navigation arguments. Only its courseId is read, to
     * seed the state.
     */
    private val args: CourseContentRoute = savedStateHandle.toRoute<CourseContentRoute>()

    /**
     * The initial state carries only the course id; every other field keeps its default until the
     * observers and intents fill it. The field is internal rather than private, so same-module
     * code holding this instance can update it.
     */
    internal val _uiState: MutableStateFlow<CourseContentUiState> =
        MutableStateFlow(CourseContentUiState(courseId = args.courseId))

    /**
     * This is the same object as _uiState, typed as a read-only StateFlow. Screen code can read
     * the latest value and observe updates, but cannot call update through this type.
     */
    val uiState: StateFlow<CourseContentUiState> = _uiState

    /**
     * Channel() has no buffer, so each send suspends its coroutine until a collector takes the
     * event. Events sent while the screen is not collecting wait instead of being dropped, but
     * they also hold up whatever the sending coroutine does next.
     */
    internal val _uiEventsChannel: Channel<CourseContentUiEvent> = Channel()
    /**
     * receiveAsFlow hands each event to a single collector and never replays it, which suits
     * one-shot actions such as snackbars, clipboard copies and navigation.
     */
    val uiEventsChannel: Flow<CourseContentUiEvent> = _uiEventsChannel.receiveAsFlow()


    init {
        // Both observers run side by side as children of one coroutine in viewModelScope, and they
        // are cancelled together when the ViewModel is cleared.
        viewModelScope.launch {
            launch { runPathChangesObserver() }
            launch { runEnrollmentChangesObserver() }
        }
    }

    /**
     * This is the single entry point from the screen. The three navigation handlers update the
     * state synchronously. Every other handler launches its own coroutine, so onIntent returns at
     * once and two quick intents can run concurrently.
     */
    fun onIntent(intent: CourseContentUiIntent) {
        when (intent) {
            is CourseContentUiIntent.NavigateToFolder -> navigateToFolder(intent.folder)
            is CourseContentUiIntent.NavigateBackToFolder -> navigateBackToFolder(intent.folderIndex)
            CourseContentUiIntent.NavigateToPreviousFolder -> navigateToPreviousFolder()
            CourseContentUiIntent.MoveCourseToTrash -> moveCourseToTrash()
            CourseContentUiIntent.LeaveCourse -> leaveCourse()
            CourseContentUiIntent.ToggleCoursePinStatus -> toggleEnrollmentPinStatus()
            // The creation intents carry no payload; their handlers take the course id and current
            // folder id from uiState when they run.
            CourseContentUiIntent.CreateNewFolder -> createNewFolder()
            is CourseContentUiIntent.ToggleFolderPinStatus -> toggleFolderPinStatus(intent.folder)
            is CourseContentUiIntent.MoveFolderToTrash -> moveFolderToTrash(intent.folder)
            CourseContentUiIntent.CreateNewFile -> createNewFile()
            is CourseContentUiIntent.ToggleFilePinStatus -> toggleFilePinStatus(intent.file)
            is CourseContentUiIntent.MoveFileToTrash -> moveFileToTrash(intent.file)
            is CourseContentUiIntent.GenerateWatchCode -> generateWatchCode(intent.file, intent.config)
            is CourseContentUiIntent.GrantExtendedAccess -> grantExtendedAccess(intent.file, intent.config)
            is CourseContentUiIntent.MoveItemToFolder -> moveItemToFolder(intent.itemId, intent.folderId)
        }
    }

    private fun navigateToFolder(folder: CourseFolderUi) {
        // Pushes the opened folder onto the path. Nothing is fetched here; only currentPath
        // changes. There is no duplicate check, so opening the same folder twice adds it twice.
        _uiState.update { it.copy(currentPath = it.currentPath + (folder.id to folder.name)) }
    }

    private fun navigateToPreviousFolder() {
        // Index 0 is the root entry and is never removed. With a path of three entries, lastIndex
        // is 2, so navigateBackToFolder(1) keeps entries 0 and 1. With one entry, or an empty path
        // where lastIndex is -1, nothing happens.
        val lastIndex = uiState.value.currentPath.lastIndex
        if (lastIndex > 0) {
            val previousIndex = lastIndex - 1
            navigateBackToFolder(previousIndex)
        }
    }

    private fun navigateBackToFolder(folderIndex: Int) {
        // Keeps entries 0 through folderIndex, so the chosen breadcrumb becomes the current
        // folder. take keeps the whole list when folderIndex + 1 exceeds its size, so an index
        // past the end changes nothing. folderIndex must be at least -1, because take rejects a
        // negative count.
        _uiState.update {
            it.copy(
                currentPath = it.currentPath.take(folderIndex + 1)
            )
        }
    }

    private fun moveCourseToTrash() {
        viewModelScope.launch {
            val courseId = uiState.value.courseId
            val result = moveCourseToTrashUseCase(courseId)
            // A success sends no event from here; only a failure produces the generic error
            // snackbar.
            when (result) {
                is Either.Success -> {
                }
                is Either.Error -> {
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    private fun leaveCourse() {
        viewModelScope.launch {
            // Raised before the call, so the state marks the leave as in progress while it runs.
            // Only the error branch lowers it again, so after a success it stays set.
            _uiState.update { it.copy(isUserProceededToLeave = true) }
            val courseId = uiState.value.courseId
            val result = leaveCourseUseCase(courseId)
            when (result) {
                is Either.Success -> {

                }
                is Either.Error -> {
                    // Cleared before the snackbar is sent, because the send below may suspend
                    // until the screen collects it.
                    _uiState.update {
                        it.copy(
                            isUserProceededToLeave = false
                        )
                    }
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    private fun toggleEnrollmentPinStatus() {
        viewModelScope.launch {
            // The intent assumes the enrollment summary has already arrived, and the !! relies on
            // that. The new value is the negation of the pin state currently held in the state.
            val currentPinStatus = uiState.value.enrollmentSummary!!.isPinned
            val newPinStatus = !currentPinStatus
            // uiState is not changed here, and a success sends no event. A failure shows the
            // generic error snackbar.
            when (val result = changeEnrollmentPinStatusUseCase(uiState.value.courseId, newPinStatus)) {
                is Either.Success -> {

                }

                is Either.Error -> {
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    /**
     * Each enrollment result goes to EnrollmentChangesCollector: the summary and instructor id, or
     * navigating back when the course is deleted or the user left or was removed.
     */
    internal suspend fun observeEnrollmentChanges() {
        // Read once, so the enrollment flow stays tied to the course this screen was opened with.
        val courseId = uiState.value.courseId
        // collect suspends for as long as the enrollment flow keeps emitting, so the calling
        // coroutine stays busy until that flow ends or is cancelled.
        getEnrollmentFlowUseCase(courseId).collect(EnrollmentChangesCollector(this))
    }

    private fun createNewFolder() {
        viewModelScope.launch {
            // Both the path and the folders of the shown folder go to the capacity check. Its
            // errors report either a folder-count limit or a depth limit.
            val currentPath = uiState.value.path
            val currentFolders = uiState.value.folders

            when (val result = validateFolderCapacityUseCase(currentPath, currentFolders)) {
                is Either.Success -> {
                    // The new folder's parent is the folder currently shown, read from the state
                    // after the check has passed.
                    val createFolder = CreateFolder(
                        uiState.value.courseId,
                        uiState.value.currentFolderId
                    )
                    _uiEventsChannel.send(CourseContentUiEvent.NavigateToCreateFolderScreen(createFolder))
                }

                is Either.Error -> {
                    // Each error variant carries its own limit, which becomes the format argument
                    // of its message.
                    when (result.error) {
                        is FolderCapacityError.FolderLimitReached -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_max_folders_size, result.error.maxFolders)
                                )
                            )
                        }
                        is FolderCapacityError.MaxDepthReached -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_max_folder_depth_reached, result.error.maxDepth)
                                )
                            )
                        }
                    }
                }
            }

        }
    }


    private fun toggleFolderPinStatus(folder: CourseFolderUi) {
        viewModelScope.launch {
            val folderId = folder.id
            // The new value negates the isPinned of the CourseFolderUi the screen passed in, not a
            // fresh read, so a stale folder object flips its old value.
            val currentPinStatus = folder.isPinned
            val newPinStatus = !currentPinStatus
            when (val result = changeFolderPinStatusUseCase(uiState.value.courseId, folderId, newPinStatus)) {
                is Either.Success -> {
                    // Folder pin status changed successfully
                }
                is Either.Error -> {
                    // A failure here is only logged; unlike the file pin toggle, no snackbar is
                    // shown.
                    Log.e("CourseContentViewModel", "Error changing folder pin status")
                }
            }
        }
    }

    private fun moveFolderToTrash(folder: CourseFolderUi) {
        viewModelScope.launch {
            val folderId = folder.id
            // Both outcomes end in a snackbar: a confirmation on success, and the generic error
            // otherwise.
            when (val result = moveFolderToTrashUseCase(uiState.value.courseId, folderId)) {
                is Either.Success -> {
                    // Folder moved to trash successfully
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.folder_moved_to_trash)
                        )
                    )
                }
                is Either.Error -> {
                    // Show an error message
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }


    private fun createNewFile(){
        // Checked synchronously against the files already loaded for the current folder. With 16
        // files the error shows; with 15 the create screen still opens.
        if (uiState.value.files.size >= 16){
            // The snackbar needs its own coroutine because send can suspend.
            viewModelScope.launch {
                _uiEventsChannel.send(
                    CourseContentUiEvent.ShowSnackbar(
                        message = UiText.StringResource(R.string.error_max_files_size)
                    )
                )
            }
            // The early return keeps the navigation below from running once the limit is hit.
            return
        }
        viewModelScope.launch {
            // courseInstructorUid is read from the state as it stands when this coroutine runs, so
            // it holds whatever the enrollment observer has stored by then.
            val createFile = CreateFile(
                courseId = uiState.value.courseId,
                courseInstructorUid = uiState.value.courseInstructorUid,
                parentFolderId = uiState.value.currentFolderId
            )
            _uiEventsChannel.send(CourseContentUiEvent.NavigateToCreateFileScreen(createFile))
        }
    }

    private fun toggleFilePinStatus(file: CourseFileUi) {
        viewModelScope.launch {
            val fileId = file.id
            val currentPinStatus = file.isPinned
            val newPinStatus = !currentPinStatus
            // As with folders, the new value negates the isPinned of the passed CourseFileUi.
            // Here, though, a failure does show the generic error snackbar.
            when (val result = changeFilePinStatusUseCase(uiState.value.courseId, fileId, newPinStatus)) {
                is Either.Success -> {
                    // File pin status changed successfully
                }
                is Either.Error -> {
                    // Show an error message
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    private fun moveFileToTrash(file: CourseFileUi) {
        viewModelScope.launch {
            val fileId = file.id
            // Mirrors moveFolderToTrash, but with the file confirmation message.
            when (val result = moveFileToTrashUseCase(uiState.value.courseId, fileId)) {
                is Either.Success -> {
                    // File moved to trash successfully
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.file_moved_to_trash)
                        )
                    )
                }
                is Either.Error -> {
                    // Show an error message
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    private fun generateWatchCode(file: CourseFileUi, config: WatchCodeQuickConfigUi) {
        viewModelScope.launch {
            val fileId = file.id
            // watchCount, along with the duration amount and unit from the quick config, is passed
            // straight through to the use case.
            val watchCode = generateWatchCodeUseCase(
                courseId = uiState.value.courseId,
                fileId = fileId,
                watchCount = config.watchCount,
                validFor = config.durationValue,
                timeUnit = config.durationUnit
            )
            when (watchCode) {
                is Either.Success -> {
                    // Watch code generated successfully
                    val code = watchCode.value
                    // The copy event is sent first, then the confirmation. With the unbuffered
                    // channel, the second send waits until the first is taken, so the screen
                    // receives them in this order.
                    _uiEventsChannel.send(
                        CourseContentUiEvent.CopyTextToClipboard(code)
                    )

                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.watch_code_copied)
                        )
                    )
                }
                is Either.Error -> {
                    // Show an error message
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.error_unknown_error_happened)
                        )
                    )
                }
            }
        }
    }

    private fun grantExtendedAccess(
        file: CourseFileUi,
        config: ExtendedAccessConfigUi,
    ) {
        viewModelScope.launch {
            val fileId = file.id
            // participantIdentifier is passed as entered. Checking it is up to the use case, which
            // reports InvalidIdentifier when it rejects the value.
            val result = grantExtendedAccessUseCase(
                courseId = uiState.value.courseId,
                fileId = fileId,
                participantIdentifier = config.participantIdentifier,
                watchCount = config.watchCount
            )

            when (result) {
                is Either.Success -> {
                    // Access granted successfully
                    val user = result.value
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.extended_access_granted, user.fullName)
                        )
                    )
                }
                is Either.Error -> {
                    // AccessGrantError carries its own text, which is shown as is through
                    // DynamicString. The other three errors are fixed cases, each mapped to a
                    // string resource.
                    when (val error = result.error) {
                        is GrantExtendedAccessUseCase.UseCaseError.AccessGrantError -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    message = UiText.DynamicString(error.message)
                                )
                            )
                        }
                        GrantExtendedAccessUseCase.UseCaseError.InvalidIdentifier -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_invalid_participant_identifier)
                                )
                            )
                        }
                        GrantExtendedAccessUseCase.UseCaseError.NotEnrolledInCourse -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_user_not_enrolled_in_course)
                                )
                            )
                        }
                        GrantExtendedAccessUseCase.UseCaseError.UserProfileNotFound -> {
                            _uiEventsChannel.send(
                                CourseContentUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_profile_not_found)
                                )
                            )
                        }
                    }
                }
            }

        }
    }

    private fun moveItemToFolder(itemId: String, newParentFolderId: String) {
        viewModelScope.launch {
            // The item's kind is inferred from the current listing: an id that matches any loaded
            // folder is a folder, and anything else is treated as a file. For example, moving id
            // f1 that appears in folders sends isFolder = true and, on success, the folder
            // message.
            val isFolder = uiState.value.folders.any { it.id == itemId }
            val result = moveItemToFolderUseCase(
                courseId = uiState.value.courseId,
                itemId = itemId,
                newParentFolderId = newParentFolderId,
                isFolder = isFolder
            )

            when (result) {
                is Either.Success -> {
                    // isFolder picks both the success message and the failure message.
                    _uiEventsChannel.send(
                        CourseContentUiEvent.ShowSnackbar(
                            UiText.StringResource(
                                if (isFolder) {
                                    R.string.folder_moved_successfully
                                } else {
                                    R.string.file_moved_successfully
                                }
                            )
                        )
                    )
                }
                is Either.Error -> {
                    // Empty arguments are ignored without a message
                    if (result.error != MoveItemToFolderError.EmptyArguments) {
                        // Every other error shows a failure message chosen by the item's kind.
                        _uiEventsChannel.send(
                            CourseContentUiEvent.ShowSnackbar(
                                UiText.StringResource(
                                    if (isFolder) {
                                        R.string.error_moving_folder
                                    } else {
                                        R.string.error_moving_file
                                    }
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Reloads folder content whenever the path or the participant's tags change. transformLatest
     * drops the previous folder's subscription, so results from a folder the user has left never
     * reach the state. Tags appear only once enrollment data exists, so nothing loads before the
     * enrollment summary arrives, and the query always carries the participant's own tags.
     * distinctUntilChanged on both inputs keeps unrelated state updates (pin, loading flags)
     * from restarting the query.
     */
    internal suspend fun handlePathChangesAndFetchContent() {
        val currentPathFlow = CurrentPathFlow(uiState).distinctUntilChanged()
        val participantTagsFlow = ParticipantTagsFlow(uiState).distinctUntilChanged()

        // combine waits until both flows have emitted once, then recomputes whenever either of
        // them changes.
        currentPathFlow
            .combine(participantTagsFlow) { followedPath, followedParticipantTags ->
                combinePathsAndTags(followedPath, followedParticipantTags)
            }
            .transformLatest { emitFolderContentForPaths(this, it) }
            .onCompletion {
                // Runs when the pipeline ends for any reason, including cancellation together with
                // the ViewModel's scope.
                logHandlePathChangesCompletion()
            }
            .collectLatest { result ->
                Log.d("CourseContentViewModel", "handlePathChangesAndFetchContent: $result")
                // collectLatest cancels the handling of a result still in progress when a newer
                // one arrives, so only the latest listing is written.
                when(result) {
                    is Either.Success -> {
                        // The success value destructures into the folder list and the file list,
                        // and both are mapped to UI models before they are stored.
                        val (folders, files) = result.value
                        // A single update writes both lists and clears the loading flag together,
                        // so the state never holds one list from the new folder and the other from
                        // the old one.
                        _uiState.update {
                            it.copy(
                                isFetchingContent = false,
                                folders = folders.map { folder -> folder.toCourseFolderUi() },
                                files = files.map { file -> file.toCourseFileUi() },
                            )
                        }
                    }
                    is Either.Error -> {
                        // The snackbar is sent before the state is cleared. This send waits for a
                        // collector, and a newer result that arrives meanwhile cancels this block
                        // before the clear runs.
                        _uiEventsChannel.send(
                            CourseContentUiEvent.ShowSnackbar(
                                message = UiText.StringResource(R.string.error_loading_content)
                            )
                        )
                        // On failure the lists are emptied rather than left showing the previous
                        // folder's content.
                        _uiState.update {
                            it.copy(
                                isFetchingContent = false,
                                folders = emptyList(),
                                files = emptyList(),
                            )
                        }
                    }
                }
            }
    }

    companion object {
        /**
         * A Long in milliseconds, the type and unit that coroutine delay accepts.
         */
        private const val LOADING_INDICATOR_DELAY_MILLIS = 200L
    }

}
