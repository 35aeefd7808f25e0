/*
 * Renders the course content screen body: a centered spinner while loading, otherwise a tab row
 * stacked above a horizontal pager whose pages show lectures, files and folders, or course info.
 * The tab row and the pager share one PagerState. A tab click animates the pager to that index,
 * and the row's selection is read back from pagerState.currentPage. Each page reads its data from
 * CourseContentUiState and turns user actions into CourseContentUiIntent values passed to
 * onIntent. A few actions instead call the caller's navigation lambdas directly, or set the
 * caller-owned MutableState flags that control dialogs.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiIntent
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Page index i always renders tabs[i], so tabs must be ordered like the pager pages. If pagerState
 * reports more pages than tabs.size, tabs[it] throws IndexOutOfBoundsException. The two
 * MutableState parameters are only written here, set to true to request a dialog. Reading them and
 * resetting them to false happens in the caller.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
internal fun AnimatedContentScope.CourseContentScreenPagerContent(
    isLoading: Boolean,
    pagerState: PagerState,
    tabs: List<CourseContentTab>,
    coroutineScope: CoroutineScope,
    uiState: CourseContentUiState,
    scrollBehavior: TopAppBarScrollBehavior,
    lectureListState: LazyListState,
    filesListState: LazyGridState,
    onIntent: (CourseContentUiIntent) -> Unit,
    // Navigation callbacks
    onNavigateToEditFolder: (folderId: String) -> Unit,
    onNavigateToSelectFolder: (folderId: String) -> Unit,
    onNavigateToFile: (file: CourseFileUi) -> Unit,
    onNavigateToEditFile: (fileId: String) -> Unit,
    onNavigateToEditCourseInfo: () -> Unit,
    onNavigateToCourseParticipants: () -> Unit,
    onNavigateToLinkInvitation: () -> Unit,
    onNavigateToCourseAnalytics: () -> Unit,
    onNavigateToWatchCodes: () -> Unit,
    onNavigateToCourseTrash: () -> Unit,
    // Dialog state delegates
    showMoveToTrashDialogDelegate: MutableState<Boolean>,
    showLeaveDialogDelegate: MutableState<Boolean>
) {
    // Show loading indicator while course data is being loaded
    if (isLoading) {
        // Fills the whole area and centers on both axes, so the spinner sits in the middle of the
        // screen rather than at the top.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Called with no progress value, so it shows an indeterminate spinning animation.
            CircularProgressIndicator()
        }
    } else {
        // Stacks the tab row above the pager, so the pager takes the space below the tabs.
        Column {
            // Selection comes from the pager rather than from separate state. The highlighted tab
            // therefore follows the pager, including while an animateScrollToPage started by a tab
            // click is still running.
            PrimaryTabRow(
                selectedTabIndex = pagerState.currentPage,
            ) {
                // The forEachIndexed index doubles as the pager page index, which is why tab order
                // and page order must match.
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage is a suspend function and cannot run in the
                                // click callback itself. It is launched on the passed-in scope,
                                // and the click returns at once. For example, tapping the third
                                // tab from the first animates through page 1 to page 2.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                // The centered Column keeps the title centered within the tab.
                                Text(text = tab.title)
                            }
                        }
                    )
                }
            }

            // userScrollEnabled = false turns off drag gestures. Pages change only through scroll
            // calls on pagerState, such as those launched by tab clicks.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxHeight(),
                state = pagerState,
                userScrollEnabled = false,
            ) {
                // it is the page index. The branch is chosen by the tab value at that index, not
                // by position, so reordering tabs moves each page along with its tab. The INFO
                // page shows courseDetail and coursePermissions, and passes several navigation
                // lambdas straight through. Its teacher, teaching-assistant and coordinator edit
                // actions become intents. Its coordinator row shows courseCoordinator.fullNameAr,
                // or an empty string when courseDetail or the coordinator is null.
                when (tabs[it]) {
                    // When courseDetail is null, isInstructorOrBetter is treated as false, so the
                    // list is shown with non-instructor rights until detail data arrives. Every
                    // lecture callback only wraps its payload in the matching intent. For example,
                    // toggling done on a lecture sends MarkLectureAsDone with that lecture.
                    CourseContentTab.LECTURES -> CourseLecturesList(
                        isInstructorOrBetter = uiState.courseDetail?.isInstructorOrBetter ?: false,
                        statistics = uiState.statistics,
                        lectures = uiState.lectures,
                        scrollBehavior = scrollBehavior,
                        listState = lectureListState,
                        onCreateNewLectureClick = { onIntent(CourseContentUiIntent.CreateNewLecture) },
                        onLectureDoneChanged = { lecture ->
                            onIntent(CourseContentUiIntent.MarkLectureAsDone(lecture))
                        },
                        onUnitSelected = {
                            onIntent(CourseContentUiIntent.NavigateToSelectUnits(it))
                        },
                        onEditLecture = {
                            onIntent(CourseContentUiIntent.EditLecture(it))
                        },
                        onDeleteLecture = {
                            onIntent(CourseContentUiIntent.DeleteLecture(it))
                        },
                        onResourceSelected = {
                            onIntent(CourseContentUiIntent.NavigateToSelectResources(it))
                        }
                    )

                    // The files page gets the folder being browsed (currentFolder,
                    // currentFolderId), its folders and files, the folderStack, and the select and
                    // move mode state. Most actions become intents, but onDeleteSelected only sets
                    // showMoveToTrashDialogDelegate. That is the same flag the INFO page sets for
                    // moving the course to trash, so both requests open through one shared flag.
                    CourseContentTab.FILES -> FilesAndFoldersList(
                        scrollBehavior = scrollBehavior,
                        coursePermissions = uiState.coursePermissions,
                        currentFolder = uiState.currentFolder,
                        currentFolderId = uiState.currentFolderId,
                        currentFolders = uiState.currentFolders,
                        currentFiles = uiState.currentFiles,
                        stack = uiState.folderStack,
                        selectModeActive = uiState.filesSelectMode,
                        selectedFilesInMoveMode = uiState.selectedFilesInMoveMode,
                        selectedFoldersInMoveMode = uiState.selectedFoldersInMoveMode,
                        listState = filesListState,
                        onAllFoldersClick = {
                            onIntent(
                                CourseContentUiIntent.AllCourseFoldersClick
                            )
                        },
                        onCreateNewFolder = {
                            onIntent(CourseContentUiIntent.CreateNewFolder)
                        },
                        onCreateNewFile = {
                            onIntent(CourseContentUiIntent.CreateNewFile)
                        },
                        onFolderClick = {
                            onIntent(CourseContentUiIntent.OnFolderClick(it))
                        },
                        onFolderLongPress = {
                            onIntent(CourseContentUiIntent.OnFolderLongPress(it))
                        },
                        onFileClick = {
                            onIntent(CourseContentUiIntent.OpenFile(it))
                        },
                        onFileLongPress = {
                            onIntent(CourseContentUiIntent.OnFileLongPress(it))
                        },
                        onDownloadSelected = {
                            onIntent(CourseContentUiIntent.DownloadSelected)
                        },
                        onEditSelected = {
                            onIntent(CourseContentUiIntent.EditSelected)
                        },
                        onMoveSelected = {
                            onIntent(CourseContentUiIntent.MoveSelected)
                        },
                        onDeleteSelected = {
                            showMoveToTrashDialogDelegate.value = true
                        },
                        onItemClicked = {
                            onIntent(CourseContentUiIntent.OnItemClicked(it))
                        },
                        onDoneMovingClick = {
                            onIntent(CourseContentUiIntent.DoneMoving)
                        },
                        onSelectFilesClick = {
                            onIntent(CourseContentUiIntent.SelectFilesClick)
                        }
                    )
                    // Moving the course to trash and leaving it only open their dialogs, which send
                    // the intents themselves.
                    CourseContentTab.INFO -> CourseInfoContent(
                        course = uiState.courseDetail,
                        coursePermissions = uiState.coursePermissions,
                        onNavigateToEditCourseInfo = onNavigateToEditCourseInfo,
                        onNavigateToSelectTeacher = { onIntent(CourseContentUiIntent.NavigateToSelectTeacher) },
                        onNavigateToSelectTeachingAssistant = { onIntent(CourseContentUiIntent.NavigateToSelectTeachingAssistant) },
                        onNavigateToCourseParticipants = onNavigateToCourseParticipants,
                        onNavigateToLinkInvitation = onNavigateToLinkInvitation,

                        coordinatorContentItem = ContentItem(
                            value = uiState.courseDetail?.courseCoordinator?.fullNameAr ?: "",
                            onEdit = {
                                onIntent(CourseContentUiIntent.NavigateToSelectCoordinator)
                            }
                        ),
                        onNavigateToCourseAnalytics = onNavigateToCourseAnalytics,
                        onNavigateToWatchCodes = onNavigateToWatchCodes,
                        onNavigateToCourseTrash = onNavigateToCourseTrash,
                        onMoveCourseToTrashClick = {
                            showMoveToTrashDialogDelegate.value = true
                        },
                        onLeaveCourseClick = {
                            showLeaveDialogDelegate.value = true
                        }
                    )
                }
            }
        }
    }
}
