/*
 * Shows one course's content as a tabbed screen and turns the user's actions into view-model
 * intents or navigation calls. CourseContentRoute collects the view model's state and one-off
 * events. It maps those events to snackbars, clipboard writes, navigation or a removal dialog, and
 * it builds route objects from the current state whenever a child asks to navigate.
 * CourseContentScreen lays out the top bar, tab row, pager and floating button. It shows a spinner
 * until the enrollment summary exists and owns the confirmation dialogs for trashing and leaving
 * the course. ScreenFab picks the floating button from the pager's current tab.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.isVideoOrAudio
import com.alnovex.ospace.app.common.presentation.components.ConfirmationDialog
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.common.presentation.utils.showNotSupportedToast
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.CourseContentTopAppBar
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.files.CourseContentFilesTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.lectures.CourseContentLecturesTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.more.CourseContentMoreTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentNavigateBackReason
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentTab
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiEvent
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiIntent
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiState
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentViewModel
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.CourseSettingsRoute
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.EditFileRoute
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.PdfViewerRoute
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderRoute
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.launch

/**
 * Stateful entry point. The view model comes from Hilt by default, and every destination is a
 * caller-supplied callback. Only onNavigateBack is passed on unchanged; the other callbacks
 * receive route objects or ids that are built here or arrive prebuilt in view-model events.
 */
@Composable
fun CourseContentRoute(
    model: CourseContentViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToSelectFolder: (SelectFolderRoute) -> Unit,
    onNavigateToCreateFolder: (CreateFolder) -> Unit,
    onNavigateToEditFolder: (EditFolderRoute) -> Unit,
    onNavigateToCreateFile: (CreateFile) -> Unit,
    onNavigateToEditFile: (EditFileRoute) -> Unit,
    onNavigateToCourseSettings: (CourseSettingsRoute) -> Unit,
    onNavigateToCourseParticipants: (CourseParticipantsRoute) -> Unit,
    onNavigateToLinkInvitation: (courseId: String) -> Unit,
    onNavigateToCourseTrash: (courseId: String) -> Unit,
    onNavigateToVideoPlayer: (VideoPlayerRoute) -> Unit,
    onNavigateToPdfViewer: (PdfViewerRoute) -> Unit,
) {
    // The context resolves snackbar texts, checks notification listener access, starts the
    // settings activity and shows the not-supported toasts.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Remembered so the same host survives recomposition. It is handed to the Scaffold in
    // CourseContentScreen, so snackbars raised by events in this function appear there.
    val snackbarHostState = remember { SnackbarHostState() }

    // Lifecycle-aware collection stops while the screen is below the started state. Because
    // uiState is a delegated property, every lambda below reads the latest state when it runs
    // rather than the state from when it was created.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Only the UserRemoved reason sets this flag. It is never reset, because every way out of the
    // dialog leaves the screen.
    var showKickedDialog by remember { mutableStateOf(false) }

    // Set when a video or audio file is opened without notification listener access. It is cleared
    // by either dialog button or by dismissing the dialog.
    var showNotificationPermissionDialog by remember { mutableStateOf(false) }

    // One-off events, unlike uiState, are handled once as they arrive, so a snackbar or navigation
    // is not replayed on recomposition.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle {
        when (it) {
            is CourseContentUiEvent.ShowSnackbar -> {
                // The message is turned into text with the context only when it is shown.
                // showSnackbar is a suspending call that returns once the snackbar is gone.
                snackbarHostState.showSnackbar(it.message.asString(context))
            }

            is CourseContentUiEvent.CopyTextToClipboard -> {
                // setText takes an AnnotatedString, so the plain text is wrapped first.
                clipboardManager.setText(AnnotatedString(it.text))
            }

            is CourseContentUiEvent.NavigateToCreateFolderScreen -> {
                // The view model supplies the complete route arguments for the create screens,
                // while edit, move and viewer routes are assembled in this function.
                onNavigateToCreateFolder(it.createFolderNavArgs)
            }

            is CourseContentUiEvent.NavigateToCreateFileScreen -> {
                onNavigateToCreateFile(it.createFileNavArgs)
            }

            is CourseContentUiEvent.NavigateBack -> {
                // Removal by someone else is explained before leaving. Course deletion and the
                // user's own leaving return at once.
                when (it.reason) {
                    CourseContentNavigateBackReason.UserRemoved -> {
                        // No navigation happens here; the kicked dialog's buttons and dismissal
                        // call onNavigateBack.
                        showKickedDialog = true
                    }

                    CourseContentNavigateBackReason.CourseDeleted -> {
                        onNavigateBack()
                    }

                    CourseContentNavigateBackReason.UserLeft -> {
                        onNavigateBack()
                    }
                }
            }
        }
    }

    // The navigation lambdas read uiState when they are invoked, so they use the course id and
    // instructor uid current at click time. The folder list of the select-folder screen is queried
    // with the participant's tags, so it opens only once the enrollment summary is there.
    CourseContentScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
        onNavigateToSelectFolder = { selectedItemId ->
            uiState.enrollmentSummary?.let { enrollmentSummary ->
                onNavigateToSelectFolder(
                    SelectFolderRoute(
                        courseId = uiState.courseId,
                        itemId = selectedItemId,
                        participantTags = enrollmentSummary.participantTags,
                    ),
                )
            }
        },
        onNavigateToEditFolder = {
            onNavigateToEditFolder(
                EditFolderRoute(
                    courseId = uiState.courseId,
                    folderId = it,
                ),
            )
        },
        onNavigateToEditFile = {
            onNavigateToEditFile(
                EditFileRoute(
                    courseId = uiState.courseId,
                    fileId = it,
                ),
            )
        },
        onNavigateToFile = { courseFile ->
            if (courseFile.contentType.isVideoOrAudio()) {
                // The player requires notification listener access; ask for it otherwise
                if (NotificationManagerCompat
                        .getEnabledListenerPackages(context)
                        .contains(context.packageName)
                ) {
                    // Besides the file id, the player gets the course instructor uid and the
                    // storage file id, both read from state or the file at click time.
                    onNavigateToVideoPlayer(
                        VideoPlayerRoute(
                            courseId = uiState.courseId,
                            courseInstructorUid = uiState.courseInstructorUid,
                            fileId = courseFile.id,
                            storageFileId = courseFile.storageFileId,
                        ),
                    )
                } else {
                    // Nothing opens yet. The user must grant access in system settings and then
                    // tap the file again.
                    showNotificationPermissionDialog = true
                }
            } else if (courseFile.contentType == MimeType.Application.Pdf) {
                // PDFs open without any permission check. A content type that is neither video,
                // audio nor PDF matches no branch, so the tap does nothing.
                onNavigateToPdfViewer(
                    PdfViewerRoute(
                        fileName = courseFile.name,
                        courseId = uiState.courseId,
                        courseInstructorUid = uiState.courseInstructorUid,
                        fileId = courseFile.id,
                        storageFileId = courseFile.storageFileId,
                    ),
                )
            }
        },
        onNavigateToEditCourseInfo = {
            onNavigateToCourseSettings(
                CourseSettingsRoute(courseId = uiState.courseId),
            )
        },
        onNavigateToCourseParticipants = {
            onNavigateToCourseParticipants(
                CourseParticipantsRoute(
                    courseId = uiState.courseId,
                    courseInstructorUid = uiState.courseInstructorUid,
                ),
            )
        },
        onNavigateToLinkInvitation = {
            onNavigateToLinkInvitation(uiState.courseId)
        },
        onNavigateToCourseAnalytics = {
            context.showNotSupportedToast()
        },
        onNavigateToWatchCodes = {
            context.showNotSupportedToast()
        },
        onNavigateToCourseTrash = {
            onNavigateToCourseTrash(uiState.courseId)
        },
    )

    // Confirming and dismissing both call onNavigateBack, so the user cannot stay on a course they
    // have lost access to.
    if (showKickedDialog) {
        AlertDialog(
            onDismissRequest = onNavigateBack,
            confirmButton = {
                TextButton(onClick = onNavigateBack) {
                    Text(stringResource(R.string.ok))
                }
            },
            icon = {
                Icon(Icons.Outlined.Info, contentDescription = null)
            },
            title = {
                Text(stringResource(R.string.course_access_changed))
            },
            text = {
                Text(stringResource(R.string.course_access_changed_body))
            },
        )
    }

    // Offers the system notification listener settings, where access for this app can be granted.
    if (showNotificationPermissionDialog) {
        AlertDialog(
            onDismissRequest = { showNotificationPermissionDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showNotificationPermissionDialog = false
                        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
                    },
                ) {
                    // The flag is cleared before the settings activity starts, so the dialog is
                    // already closed when the user comes back.
                    Text(stringResource(R.string.open_settings))
                }
            },
            dismissButton = {
                TextButton(onClick = { showNotificationPermissionDialog = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = {
                Text(stringResource(R.string.notification_listener_service))
            },
            text = {
                Text(stringResource(R.string.notification_listener_service_explanation))
            },
        )
    }
}

/**
 * Stateless layout. Every parameter has a default, so the preview can call it with none. Only
 * UI-local state lives here: the pager, scroll states and the two confirmation dialog flags.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CourseContentScreen(
    state: CourseContentUiState = CourseContentUiState(),
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onIntent: (CourseContentUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onNavigateToSelectFolder: (selectedItemId: String) -> Unit = {},
    onNavigateToEditFolder: (id: String) -> Unit = {},
    onNavigateToEditFile: (id: String) -> Unit = {},
    onNavigateToFile: (courseFile: CourseFileUi) -> Unit = {},
    onNavigateToEditCourseInfo: () -> Unit = {},
    onNavigateToCourseParticipants: () -> Unit = {},
    onNavigateToLinkInvitation: () -> Unit = {},
    onNavigateToWatchCodes: () -> Unit = {},
    onNavigateToCourseTrash: () -> Unit = {},
    onNavigateToCourseAnalytics: () -> Unit = {},
) {
    // This scope is tied to the composition. Tab clicks use it to run the suspending
    // animateScrollToPage.
    val coroutineScope = rememberCoroutineScope()

    // The same scroll behavior goes to the top bar and to both lists, so the bar reacts to
    // scrolling in either tab.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The pager indexes this filtered list. Page i therefore shows tabs[i], which differs from the
    // entry's ordinal whenever an earlier entry is hidden.
    val tabs = CourseContentTab.entries.filter { it.isVisible }
    // The page count lambda reads tabs.size, so the pager has exactly one page per visible tab.
    val pagerState = rememberPagerState { tabs.size }

    // Both list states are created above the pager. Each page's scroll position survives the page
    // leaving composition, and ScreenFab receives the grid state too.
    val lectureListState = rememberLazyListState()
    val filesListState = rememberLazyGridState()

    // The handler is active only below the root folder, whatever tab is showing. With a path of
    // size 3, back sends NavigateToPreviousFolder. With a path of size 1, the handler is disabled
    // and back falls through to normal navigation.
    BackHandler(enabled = state.path.size > 1) {
        onIntent(CourseContentUiIntent.NavigateToPreviousFolder)
    }

    // These flags use remember, not rememberSaveable, so an open dialog closes after a
    // configuration change.
    var showMoveToTrashDialog by remember { mutableStateOf(false) }
    var showLeaveDialog by remember { mutableStateOf(false) }

    // The trash intent is sent only on confirm, and the flag is cleared afterwards. Dismissing
    // just closes the dialog without an intent.
    if (showMoveToTrashDialog) {
        ConfirmationDialog(
            title = stringResource(R.string.move_course_to_trash_title),
            description = stringResource(R.string.move_course_to_trash_message),
            confirmButtonText = stringResource(R.string.move_to_trash),
            onConfirmButtonClick = {
                onIntent(CourseContentUiIntent.MoveCourseToTrash)
                showMoveToTrashDialog = false
            },
            onDismissRequest = { showMoveToTrashDialog = false },
        )
    }

    // Leaving works the same way: LeaveCourse is sent only after confirmation, and dismissal sends
    // nothing.
    if (showLeaveDialog) {
        ConfirmationDialog(
            title = stringResource(R.string.leave_course_title),
            description = stringResource(R.string.leave_course_message),
            confirmButtonText = stringResource(R.string.leave),
            onConfirmButtonClick = {
                onIntent(CourseContentUiIntent.LeaveCourse)
                showLeaveDialog = false
            },
            onDismissRequest = { showLeaveDialog = false },
        )
    }

    // The floating button gets the whole state plus the pager and grid state, so it can follow the
    // current tab.
    Scaffold(
        topBar = {
            CourseContentTopAppBar(
                behavior = scrollBehavior,
                onNavigateBack = onNavigateBack,
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        floatingActionButton = {
            ScreenFab(state.hasContentManagementPermissions, state, pagerState, tabs, filesListState, onIntent)
        },
    ) { paddingValues ->
        AnimatedContent(
            targetState = state.enrollmentSummary == null,
            modifier = Modifier.padding(paddingValues),
            label = "loading_enrollment_screen_content_animation",
        ) { isLoading ->
            if (isLoading) {
                // The spinner fills the area while enrollmentSummary is null. Because
                // AnimatedContent is keyed on that boolean, the swap to the tabs is animated when
                // the summary arrives.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else {
                Column {
                    // The tab row drives the pager; selectedTabIndex follows currentPage.
                    PrimaryTabRow(
                        selectedTabIndex = pagerState.currentPage,
                    ) {
                        // Clicking a tab animates the pager to that page. Swiping changes
                        // currentPage, which in turn moves the tab row's selection, so both stay
                        // in sync.
                        tabs.forEachIndexed { index, tab ->
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(index)
                                    }
                                },
                                text = { Text(text = tab.title.asString()) },
                            )
                        }
                    }

                    // Each visible tab gets its page content. Folder navigation within the course
                    // and pin/trash actions go to the view model as intents; edit and move screens
                    // receive only the folder or file id.
                    HorizontalPager(
                        state = pagerState,
                    ) { currentPage ->
                        when (tabs[currentPage]) {
                            // Lectures get only data and list state and pass no callbacks upward.
                            // Management permission and the loading flag come from state.
                            CourseContentTab.Lectures -> {
                                // The lecture list state is owned above the pager, so its scroll
                                // position outlives this page's composition.
                                CourseContentLecturesTab(
                                    modules = state.modules,
                                    isAllowedToManageContent = state.hasContentManagementPermissions,
                                    isLoading = state.isFetchingModules,
                                    scrollBehavior = scrollBehavior,
                                    listState = lectureListState,
                                )
                            }

                            // Folder browsing, pin, trash, watch-code and extended-access actions
                            // become view-model intents. Edit, move and share open other screens
                            // with only the item id. Move and share of a file both go through
                            // onNavigateToSelectFolder, which opens only once the enrollment
                            // summary exists.
                            CourseContentTab.Files -> {
                                CourseContentFilesTab(
                                    path = state.path,
                                    folders = state.folders,
                                    files = state.files,
                                    hasContentManagementPermissions = state.hasContentManagementPermissions,
                                    isFetchingContent = state.isFetchingContent,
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

                            // Trash and leave do not send intents here. They only set the dialog
                            // flags above, so the dialogs confirm first.
                            CourseContentTab.More -> {
                                // The summary is read again here. If it is null when this page
                                // composes, the More tab stays empty. onAction3 and onAction4
                                // receive the analytics and watch-code callbacks, which only show
                                // a not-supported toast.
                                state.enrollmentSummary?.let { enrollmentSummary ->
                                    CourseContentMoreTab(
                                        enrollment = enrollmentSummary,
                                        onOverviewClick = onNavigateToEditCourseInfo,
                                        onParticipantsClick = onNavigateToCourseParticipants,
                                        onLinkInvitationClick = onNavigateToLinkInvitation,
                                        onAction3 = onNavigateToCourseAnalytics,
                                        onAction4 = onNavigateToWatchCodes,
                                        onTrashClick = onNavigateToCourseTrash,
                                        onMoveToTrashClick = { showMoveToTrashDialog = true },
                                        onPinClick = { onIntent(CourseContentUiIntent.ToggleCoursePinStatus) },
                                        onLeaveClick = { showLeaveDialog = true },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Picks the floating button for the current tab. Management permission is passed separately,
 * although the same value is also in state.
 */
@Composable
private fun ScreenFab(
    isAllowedToManageContent: Boolean,
    state: CourseContentUiState,
    pagerState: PagerState,
    tabs: List<CourseContentTab>,
    filesListState: LazyGridState,
    onIntent: (CourseContentUiIntent) -> Unit,
) {
    // The button scales in only once the enrollment summary exists, at the same moment the spinner
    // gives way to the tabs.
    AnimatedVisibility(
        visible = state.enrollmentSummary != null,
        enter = scaleIn(),
        exit = scaleOut(),
        label = "loading_enrollment_fab_animation",
    ) {
        // Keying remember on currentPage rebuilds this state on every page change, so currentTab
        // always equals tabs[currentPage]. For example, swiping from Files to More changes the
        // target, and the files button animates out.
        val currentTab by remember(pagerState.currentPage) { mutableStateOf(tabs[pagerState.currentPage]) }
        // TransformOrigin(1f, 1f) is the bottom-right corner, so buttons grow and shrink toward
        // that corner. clip = false lets content draw outside its bounds while the size changes.
        AnimatedContent(
            targetState = currentTab,
            transitionSpec = {
                (
                    scaleIn(transformOrigin = TransformOrigin(1f, 1f)) +
                        fadeIn()
                ) togetherWith
                    (
                        scaleOut(transformOrigin = TransformOrigin(1f, 1f)) +
                            fadeOut()
                        ) using
                    SizeTransform(clip = false)
            },
            label = "CurrentPage Fab Animation",
        ) { currentTab ->
            when (currentTab) {
                // The Lectures tab shows no button, even for users who may manage content.
                CourseContentTab.Lectures -> {}
                CourseContentTab.Files -> {
                    // Only users with content management permission get the files button, which
                    // receives the grid state and sends its own intents.
                    if (isAllowedToManageContent) {
                        ScreenFabFilesContent(
                            filesListState = filesListState,
                            onIntent = onIntent,
                        )
                    }
                }
                // The More tab shows no FAB.
                CourseContentTab.More -> {}
            }
        }
    }
}

/**
 * The preview relies on every default: a default CourseContentUiState, a fresh snackbar host and
 * no-op callbacks. The light theme with dynamic color off keeps its colors fixed.
 */
@WissenPreview
@Composable
private fun CourseContentScreenPreview() {
    WissenTheme(darkTheme = false, dynamicColor = false) {
        CourseContentScreen()
    }
}
