/*
 * Shows a folder picker where the user browses a course's folders and confirms where an item
 * should go. The route collects the view model's state with lifecycle awareness, shows its
 * one-shot events as snackbars and passes each user action back as an intent. The screen itself
 * holds no logic: it draws the state and forwards taps. Confirming builds a SelectFolderResult
 * from the item id and the folder currently open, then hands it to the caller.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.DriveFileMove
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.files.CourseContentFilesTab
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderResult
import com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel.SelectFolderUiEvent
import com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel.SelectFolderUiIntent
import com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel.SelectFolderUiState
import com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel.SelectFolderViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Connects the Hilt-provided view model to the screen; the two callbacks leave navigation to the
 * caller.
 */
@Composable
fun SelectFolderRoute(
    model: SelectFolderViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onFolderSelected: (SelectFolderResult) -> Unit,
) {
    // Collects only while the lifecycle is at least STARTED, so a screen in the background does
    // not keep consuming updates.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered so one snackbar host survives recomposition and a snackbar being shown is not
    // lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // Handles each event from the channel once; the message is turned into a string with the
    // current context right before it is shown.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle {
        when (it) {
            is SelectFolderUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(it.message.asString(context))
        }
    }
    // The intent handler is remembered per model, so the screen receives the same function
    // reference on each recomposition rather than a new one.
    SelectFolderScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onIntent = remember(model) { model::onIntent },
        onNavigateBack = onNavigateBack,
        onFolderSelected = remember(uiState, onFolderSelected) {
            {
                // Keyed on uiState and onFolderSelected, so a new lambda is built when either
                // changes. For example, after the user opens folder 7, tapping the button reports
                // this item's id with folderId 7.
                onFolderSelected(
                    uiState.run {
                        SelectFolderResult(
                            itemId = itemId,
                            folderId = currentFolderId,
                        )
                    },
                )
            }
        },
    )
}

/**
 * Every parameter has a default, so the preview can call this with no arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SelectFolderScreen(
    state: SelectFolderUiState = SelectFolderUiState(),
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onIntent: (SelectFolderUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onFolderSelected: () -> Unit = {},
) {
    // One scroll behavior is shared by the top bar and the list, so scrolling the list switches
    // the bar to the surface color.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        topBar = {
            TopAppBar(
                scrollBehavior = scrollBehavior,
                colors = TopAppBarDefaults.topAppBarColors(
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                ),
                title = {
                    Text(stringResource(R.string.select_destination))
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Outlined.ArrowBack, stringResource(R.string.go_back))
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = onFolderSelected,
            ) {
                // No content description, because the text label beside it already names the
                // action.
                Icon(Icons.Outlined.DriveFileMove, null)
                Text(stringResource(R.string.move_here))
            }
        },
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding),
        ) {
            HorizontalDivider()
            // Reuses the course files tab with an empty file list, so only folders can be picked.
            // Each navigation callback maps to one intent: parent folder, a folder further up the
            // path, or a child folder.
            CourseContentFilesTab(
                path = state.path,
                folders = state.folders,
                files = emptyList(),
                isFetchingContent = state.isLoading,
                scrollBehavior = scrollBehavior,
                onNavigateToParentFolder = { onIntent(SelectFolderUiIntent.NavigateToPreviousFolder) },
                onNavigateToFolderAt = { onIntent(SelectFolderUiIntent.NavigateBackToFolder(it)) },
                onNavigateToFolder = { onIntent(SelectFolderUiIntent.NavigateToFolder(it)) },
            )
        }
    }
}

/**
 * Renders the screen with its default empty state and no-op callbacks.
 */
@WissenPreview
@Composable
private fun MoveFileScreenPreview() {WissenTheme {
    SelectFolderScreen()
}}
