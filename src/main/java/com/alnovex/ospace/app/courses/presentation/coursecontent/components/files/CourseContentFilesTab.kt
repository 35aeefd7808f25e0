/*
 * Shows one folder's contents in a two-column lazy grid, and drives four modal sheets from local
 * state. Each of four nullable holders names the item a sheet is for: setting a holder opens its
 * sheet and clearing it closes it. The file sheet sets the watch-code or extended-access holder to
 * open a follow-up form for the same file. Folders and files are added to the same grid, and the
 * grid state is shared with a reorderable state. The grid/list choice is saveable, while the sheet
 * holders use plain remember and are lost when the composable is recreated.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.EmptyView
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Folder
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.delete
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.edit
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.driveFileMove
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.keep as outlinedKeep
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.ListItemAction
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.ExtendedAccessConfigUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.WatchCodeQuickConfigUi

import kotlin.time.DurationUnit

import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * The Files tab: the breadcrumb path with its up button and grid/list toggle, then the folders and
 * files of the current folder, or an empty state. Folder and file options open in bottom sheets
 * (only with content management permissions); the file sheet leads on to the watch-code and
 * extended-access forms. Every callback defaults to a no-op, so a read-only caller (the folder
 * picker) passes only the navigation ones.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseContentFilesTab(
    path: List<String>,
    folders: List<CourseFolderUi>,
    files: List<CourseFileUi>,
    hasContentManagementPermissions: Boolean = false,
    isFetchingContent: Boolean = false,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    mediaListState: LazyGridState = rememberLazyGridState(),
    onNavigateToParentFolder: () -> Unit = {},
    onNavigateToFolderAt: (Int) -> Unit = {},
    onNavigateToFolder: (CourseFolderUi) -> Unit = {},
    onNavigateToEditFolder: (CourseFolderUi) -> Unit = {},
    onNavigateToMoveFolder: (CourseFolderUi) -> Unit = {},
    onTogglePinFolder: (CourseFolderUi) -> Unit = {},
    onMoveFolderToTrash: (CourseFolderUi) -> Unit = {},
    onNavigateToFile: (CourseFileUi) -> Unit = {},
    onNavigateToEditFile: (CourseFileUi) -> Unit = {},
    onGenerateWatchCode: (CourseFileUi, WatchCodeQuickConfigUi) -> Unit = { _, _ -> },
    onGrantExtendedAccess: (CourseFileUi, ExtendedAccessConfigUi) -> Unit = { _, _ -> },
    onNavigateToShareFile: (CourseFileUi) -> Unit = {},
    onNavigateToMoveFile: (CourseFileUi) -> Unit = {},
    onTogglePinFile: (CourseFileUi) -> Unit = {},
    onMoveFileToTrash: (CourseFileUi) -> Unit = {},
) {
    // Starts as a list. rememberSaveable keeps the choice across configuration changes and process
    // recreation.
    var viewFoldersAsGrid by rememberSaveable { mutableStateOf(false) }

    // The item whose sheet is open; null closes the sheet.
    var currentFolder by remember { mutableStateOf<CourseFolderUi?>(null) }
    // Holds the file whose watch-code form is open. Only the file sheet's watch-code action sets
    // it.
    var currentFile by remember { mutableStateOf<CourseFileUi?>(null) }
    var watchCodeFile by remember { mutableStateOf<CourseFileUi?>(null) }
    // Holds the file whose extended-access form is open. Only the file sheet's extended-access
    // action sets it.
    var extendedAccessFile by remember { mutableStateOf<CourseFileUi?>(null) }

    // Files cannot be dragged (their handle is disabled), so a move changes nothing.
    val reorderableLazyGridState = rememberReorderableLazyGridState(mediaListState) { _, _ -> }

    Column(modifier = Modifier.fillMaxSize()) {
        // The breadcrumbs, up button and layout toggle stay above the grid, whether it is loading
        // or the folder is empty.
        FolderPathNavigation(
            path = path,
            viewFoldersAsGrid = viewFoldersAsGrid,
            onNavigateUp = onNavigateToParentFolder,
            onPathItemClick = onNavigateToFolderAt,
            onToggleView = { viewFoldersAsGrid = !viewFoldersAsGrid },
        )

        // The bar sits above the items, so during a refresh any items already shown stay visible
        // below it.
        if (isFetchingContent) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // With no folders and no files, a load in progress shows only the bar and a finished load
        // shows the empty state. This way an empty list never flashes the empty message before
        // content arrives.
        if (folders.isEmpty() && files.isEmpty()) {
            if (!isFetchingContent) {
                EmptyView(
                    icon = Symbols.Outlined.Folder,
                    message = stringResource(R.string.this_folder_is_empty),
                )
            }
        } else {
            // Uses two fixed columns. nestedScroll hands the grid's scrolling to the top app bar's
            // scroll behavior, and the 80 dp bottom padding leaves a gap after the last row.
            // mediaListState is the same state the reorderable state wraps, so the two always
            // agree on positions.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = mediaListState,
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                contentPadding = PaddingValues(bottom = 80.dp),
            ) {
                // Folders are added before files, so they always come first in the grid. Tapping a
                // folder's more option only records it in currentFolder, and the sheet for it is
                // composed after the Column.
                FolderItem(
                    items = folders,
                    viewFoldersAsGrid = viewFoldersAsGrid,
                    isAllowedToManageContent = hasContentManagementPermissions,
                    onFolderClick = onNavigateToFolder,
                    onFolderMoreOptionClick = { currentFolder = it },
                )
                // Tapping a file's more option only records it in currentFile, which opens the
                // file sheet below.
                FileItem(
                    items = files,
                    reorderableLazyGridState = reorderableLazyGridState,
                    isAllowedToManageContent = hasContentManagementPermissions,
                    onFileClick = onNavigateToFile,
                    onFileMoreOptionClick = { currentFile = it },
                )
            }
        }
    }

    // A dismiss by swipe or scrim clears the holder, which removes the sheet from composition.
    // skipPartiallyExpanded opens the sheet fully at once.
    currentFolder?.let { folder ->
        ModalBottomSheet(
            onDismissRequest = { currentFolder = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            contentWindowInsets = MoreOptionsBottomSheetInsets,
        ) {
            // Pin, edit, move and trash go straight to the caller's callbacks. With the default
            // no-ops, as in a read-only caller, these rows only close the sheet.
            FolderMoreOptionsSheetContent(
                currentFolder = folder,
                onHideBottomSheet = { currentFolder = null },
                onTogglePinStatusClick = onTogglePinFolder,
                onEditFolderClick = onNavigateToEditFolder,
                onMoveFolderClick = onNavigateToMoveFolder,
                onMoveFolderToTrashClick = onMoveFolderToTrash,
            )
        }
    }

    // Unlike the folder sheet, two of its actions stay inside this composable and open a follow-up
    // sheet for the same file.
    currentFile?.let { file ->
        ModalBottomSheet(
            onDismissRequest = { currentFile = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            contentWindowInsets = MoreOptionsBottomSheetInsets,
        ) {
            // The sheet's copy action is routed to onNavigateToShareFile.
            FileMoreOptionsSheetContent(
                currentFile = file,
                onTogglePinStatusClick = onTogglePinFile,
                onHideBottomSheet = { currentFile = null },
                onEditFileClick = onNavigateToEditFile,
                onGenerateWatchCodeClick = { watchCodeFile = it },
                onGrantExtendedAccessClick = { extendedAccessFile = it },
                onCopyFileClick = onNavigateToShareFile,
                onMoveFileClick = onNavigateToMoveFile,
                onMoveFileToTrashClick = onMoveFileToTrash,
            )
        }
    }

    // Unlike the options sheets, this one passes no custom insets. The form ends with its own
    // navigation-bar spacer instead.
    watchCodeFile?.let { file ->
        ModalBottomSheet(
            onDismissRequest = { watchCodeFile = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            // file is captured when this sheet is composed, so the config is always paired with
            // the file the form was opened for. After the callback, clearing the holder closes the
            // form.
            WatchCodeSheetContent(
                onGenerateWatchCode = { config ->
                    onGenerateWatchCode(file, config)
                    watchCodeFile = null
                },
            )
        }
    }

    // Same pattern as the watch-code sheet. Dismissing it without submitting calls nothing.
    extendedAccessFile?.let { file ->
        ModalBottomSheet(
            onDismissRequest = { extendedAccessFile = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            // Submitting passes the file and config up, then closes this sheet.
            ExtendedAccessSheetContent(
                onGrantExtendedAccess = { config ->
                    onGrantExtendedAccess(file, config)
                    extendedAccessFile = null
                },
            )
        }
    }
}

/**
 * Bottom-sheet body listing the actions for one folder. Every action passes the folder to its
 * callback and then hides the sheet.
 */
@Composable
private fun FolderMoreOptionsSheetContent(
    currentFolder: CourseFolderUi,
    onHideBottomSheet: () -> Unit,
    onTogglePinStatusClick: (CourseFolderUi) -> Unit,
    onEditFolderClick: (CourseFolderUi) -> Unit,
    onMoveFolderClick: (CourseFolderUi) -> Unit,
    onMoveFolderToTrashClick: (CourseFolderUi) -> Unit,
) {
    // The label and icon follow the current pin state. A pinned folder shows unpin with the filled
    // keep icon, and an unpinned folder shows pin with the outlined icon. The same callback
    // handles both directions.
    ListItemAction(
        text = stringResource(if (currentFolder.isPinned) R.string.unpin else R.string.pin),
        icon = if (currentFolder.isPinned) Symbols.Filled.keep else Symbols.Outlined.outlinedKeep,
        onClick = {
            onTogglePinStatusClick(currentFolder)
            onHideBottomSheet()
        },
    )
    ListItemAction(
        text = stringResource(R.string.edit_folder_info),
        icon = Symbols.Outlined.edit,
        onClick = {
            onEditFolderClick(currentFolder)
            onHideBottomSheet()
        },
    )
    ListItemAction(
        text = stringResource(R.string.change_folder_location),
        icon = Symbols.AutoMirrored.Outlined.driveFileMove,
        onClick = {
            onMoveFolderClick(currentFolder)
            onHideBottomSheet()
        },
    )
    // Only the trash row is drawn in the error color.
    ListItemAction(
        text = stringResource(R.string.move_to_trash),
        icon = Symbols.Outlined.delete,
        onClick = {
            onMoveFolderToTrashClick(currentFolder)
            onHideBottomSheet()
        },
        color = MaterialTheme.colorScheme.error,
    )
    // Its height equals the navigation bar inset, so the last row stays above the system bar.
    Spacer(modifier = Modifier.navigationBarsPadding())
}

/**
 * The watch-code form: how many views the code gives and for how long it is valid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WatchCodeSheetContent(
    onGenerateWatchCode: (WatchCodeQuickConfigUi) -> Unit,
) {
    // Both fields are kept as text so input can be cleared or typed partly. With the defaults, an
    // untouched form yields 1 view for 1 day.
    var watchCount by remember { mutableStateOf("1") }
    var durationValue by remember { mutableStateOf("1") }
    var durationUnit by remember { mutableStateOf(DurationUnit.DAYS) }
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(R.string.generate_watch_code),
            style = MaterialTheme.typography.titleMedium,
        )
        OutlinedTextField(
            value = watchCount,
            onValueChange = { watchCount = it },
            label = { Text(stringResource(R.string.watch_count)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = durationValue,
            onValueChange = { durationValue = it },
            label = { Text(stringResource(R.string.duration)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row {
            // Only hours and days are offered. The chip label is the enum name in lowercase, so
            // HOURS shows as hours.
            listOf(DurationUnit.HOURS, DurationUnit.DAYS).forEach { unit ->
                FilterChip(
                    selected = durationUnit == unit,
                    onClick = { durationUnit = unit },
                    label = { Text(unit.name.lowercase()) },
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
        }
        // Parsed again on every recomposition. toIntOrNull gives null for empty or non-numeric
        // text and for values outside the Int range, such as "" or "3000000000". Zero and negative
        // numbers such as "-2" still parse. The number keyboard does not stop pasted text.
        val count = watchCount.toIntOrNull()
        val value = durationValue.toIntOrNull()
        // The button is disabled unless both numbers parse. The repeated null check inside onClick
        // lets the compiler treat count and value as Int when it builds the config.
        Button(
            enabled = count != null && value != null,
            onClick = {
                if (count != null && value != null) {
                    // For example, count 3, value 12 and HOURS give WatchCodeQuickConfigUi(3, 12,
                    // HOURS).
                    onGenerateWatchCode(WatchCodeQuickConfigUi(count, value, durationUnit))
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.generate_watch_code))
        }
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * The extended-access form: the participant (email, phone number or username) and the number of
 * extra views.
 */
@Composable
private fun ExtendedAccessSheetContent(
    onGrantExtendedAccess: (ExtendedAccessConfigUi) -> Unit,
) {
    // The identifier starts empty and is not checked here. Only the watch count decides whether
    // the button is enabled.
    var participantIdentifier by remember { mutableStateOf("") }
    var watchCount by remember { mutableStateOf("1") }
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(R.string.grant_extended_access),
            style = MaterialTheme.typography.titleMedium,
        )
        OutlinedTextField(
            value = participantIdentifier,
            onValueChange = { participantIdentifier = it },
            label = { Text(stringResource(R.string.enter_participant_identifier)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = watchCount,
            onValueChange = { watchCount = it },
            label = { Text(stringResource(R.string.watch_count)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Uses the same parsing as the watch-code form, so blank, non-numeric or out-of-range text
        // disables the button.
        val count = watchCount.toIntOrNull()
        Button(
            enabled = count != null,
            onClick = {
                if (count != null) {
                    // The identifier is passed exactly as typed, including any surrounding spaces.
                    onGrantExtendedAccess(ExtendedAccessConfigUi(participantIdentifier, count))
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.grant_extended_access))
        }
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
