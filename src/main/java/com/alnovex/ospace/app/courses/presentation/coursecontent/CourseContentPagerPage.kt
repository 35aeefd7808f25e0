/*
 * Draws one page of the course content pager: it picks a tab for the page index and shows the
 * matching Lectures, Files or More screen from one shared CourseContentUiState. The class is
 * itself a composable function of PagerScope and Int, so an instance can be passed straight to a
 * pager as its page content. User actions leave the page in two ways. Changes to data go to the
 * view model as CourseContentUiIntent values through onIntent. Screen changes go through the
 * navigation callbacks, which mostly receive ids taken from the tab's folder and file objects. The
 * caller owns the scroll states and the top bar scroll behavior, so every page shares the same
 * instances.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.alnovex.ospace.app.courses.presentation.coursecontent.components.files.CourseContentFilesTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.lectures.CourseContentLecturesTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.more.CourseContentMoreTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiIntent
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiState

/**
 * Holds every input that any page can need, and each page reads only the fields for its own tab.
 * tabs must have an entry at every index the pager asks for, because invoke indexes it directly.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class CourseContentPagerPage(
    private val uiState: CourseContentUiState,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val lectureListState: LazyListState,
    private val filesListState: LazyGridState,
    private val onIntent: (CourseContentUiIntent) -> Unit,
    private val onNavigateToEditFolder: (String) -> Unit,
    private val onNavigateToSelectFolder: (String) -> Unit,
    private val onNavigateToFile: (file: CourseFileUi) -> Unit,
    private val onNavigateToEditFile: (fileId: String) -> Unit,
    private val onNavigateToEditCourseInfo: () -> Unit,
    private val onNavigateToCourseParticipants: () -> Unit,
    private val onNavigateToLinkInvitation: () -> Unit,
    private val onNavigateToCourseAnalytics: () -> Unit,
    private val onNavigateToWatchCodes: () -> Unit,
    private val onNavigateToCourseTrash: () -> Unit,
    private val tabs: List<CourseContentTab>,
    private val showMoveToTrashDialog: MutableState<Boolean>,
    private val showLeaveDialog: MutableState<Boolean>,
) : @Composable (PagerScope.(Int) -> Unit) {

    /**
     * The pager calls this with its scope and the page index, and pagerScope is not used here. For
     * example, with tabs = [Lectures, Files, More], index 1 draws the Files tab.
     */
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        index: Int
    ) {
        // remember has no key here, so it keeps the tab chosen on the first composition. If tabs
        // later changes which entry sits at this index, the page keeps showing its first tab.
        val tab = remember { mutableStateOf(tabs[index]) }
        when (tab.value) {
            CourseContentTab.Lectures -> {
                // Lectures takes only the module list, the permission flag and the loading flag.
                // It gets no callbacks, so it sends no intents.
                CourseContentLecturesTab(
                    modules = uiState.modules,
                    hasContentManagementPermissions = uiState.hasContentManagementPermissions,
                    isFetchingModules = uiState.isFetchingModules,
                    scrollBehavior = scrollBehavior,
                    lectureListState = lectureListState,
                )
            }

            CourseContentTab.Files -> {
                // Folder browsing stays in the view model. Going up, jumping back to a breadcrumb
                // index and opening a folder each become an intent that updates uiState.path and
                // the listed contents. Editing and moving a folder leave the screen and pass only
                // the folder's id.
                CourseContentFilesTab(
                    path = uiState.path,
                    folders = uiState.folders,
                    files = uiState.files,
                    hasContentManagementPermissions = uiState.hasContentManagementPermissions,
                    isFetchingContent = uiState.isFetchingContent,
                    scrollBehavior = scrollBehavior,
                    mediaListState = filesListState,
                    onNavigateToParentFolder = { onIntent(CourseContentUiIntent.NavigateToPreviousFolder) },
                    onNavigateToFolderAt = { fIndex ->
                        onIntent(CourseContentUiIntent.NavigateBackToFolder(fIndex))
                    },
                    onNavigateToFolder = { folder ->
                        onIntent(CourseContentUiIntent.NavigateToFolder(folder))
                    },
                    onNavigateToEditFolder = { folder ->
                        onNavigateToEditFolder(folder.id)
                    },
                    onNavigateToMoveFolder = { folder ->
                        onNavigateToSelectFolder(folder.id)
                    },
                    onTogglePinFolder = { folder ->
                        onIntent(CourseContentUiIntent.ToggleFolderPinStatus(folder))
                    },
                    onMoveFolderToTrash = { folder ->
                        onIntent(CourseContentUiIntent.MoveFolderToTrash(folder))
                    },
                    onNavigateToFile = { file ->
                        onNavigateToFile(file)
                    },
                    onNavigateToEditFile = { file ->
                        onNavigateToEditFile(file.id)
                    },
                    onGenerateWatchCode = { file, config ->
                        onIntent(CourseContentUiIntent.GenerateWatchCode(file, config))
                    },
                    onGrantExtendedAccess = { file, config ->
                        onIntent(CourseContentUiIntent.GrantExtendedAccess(file, config))
                    },
                    onNavigateToShareFile = { file ->
                        onNavigateToSelectFolder(file.id)
                    },
                    onNavigateToMoveFile = { file ->
                        onNavigateToSelectFolder(file.id)
                    },
                    onTogglePinFile = { file ->
                        onIntent(CourseContentUiIntent.ToggleFilePinStatus(file))
                    },
                    onMoveFileToTrash = { file ->
                        onIntent(CourseContentUiIntent.MoveFileToTrash(file))
                    }
                )
            }

            CourseContentTab.More -> {
                // Moving the course to trash and leaving it do not act at once. They only set the
                // caller-owned flags showMoveToTrashDialog and showLeaveDialog, so the real step
                // happens wherever those flags are read. Pinning the course is the only action on
                // this tab that is sent as an intent.
                CourseContentMoreTab(
                    enrollmentSummary = uiState.enrollmentSummary!!,
                    onNavigateToEditCourseInfo = onNavigateToEditCourseInfo,
                    onNavigateToCourseParticipants = onNavigateToCourseParticipants,
                    onNavigateToLinkInvitation = onNavigateToLinkInvitation,
                    onNavigateToCourseAnalytics = onNavigateToCourseAnalytics,
                    onNavigateToWatchCodes = onNavigateToWatchCodes,
                    onNavigateToCourseTrash = onNavigateToCourseTrash,
                    onMoveToTrash = { showMoveToTrashDialog.value = true },
                    onTogglePinCourse = { onIntent(CourseContentUiIntent.ToggleCoursePinStatus) },
                    onNavigateToGroups = { },
                    onLeaveCourse = { showLeaveDialog.value = true },
                )
            }
        }
    }
}
