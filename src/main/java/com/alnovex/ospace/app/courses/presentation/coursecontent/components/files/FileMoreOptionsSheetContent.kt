/*
 * Builds the bottom-sheet menu of actions for a single course file, placed inside a ColumnScope.
 * Every item passes currentFile to its own callback and then calls onHideBottomSheet, so the
 * action is started before the sheet closes. The pin item switches its label and icon on isPinned.
 * Two items appear only in debug builds. The trash item is drawn in the theme's error colour, and
 * a spacer at the end keeps the list clear of the navigation bar.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.BuildConfig
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.contentCopy
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.delete
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.edit
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.lockOpen
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.qrCode2
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.driveFileMove
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.keep as outlinedKeep
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.ListItemAction
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

/**
 * The caller owns all state. This composable only reads currentFile.isPinned and forwards clicks,
 * so a new pin state shows only after the caller recomposes it with an updated CourseFileUi.
 */
@Composable
internal fun ColumnScope.FileMoreOptionsSheetContent(
    currentFile: CourseFileUi,
    onTogglePinStatusClick: (CourseFileUi) -> Unit,
    onHideBottomSheet: () -> Unit,
    onEditFileClick: (CourseFileUi) -> Unit,
    onGenerateWatchCodeClick: (CourseFileUi) -> Unit,
    onGrantExtendedAccessClick: (CourseFileUi) -> Unit,
    onCopyFileClick: (CourseFileUi) -> Unit,
    onMoveFileClick: (CourseFileUi) -> Unit,
    onMoveFileToTrashClick: (CourseFileUi) -> Unit,
) {
    // Pin/Unpin File
    ListItemAction(
        text = stringResource(
            if (currentFile.isPinned) R.string.unpin else R.string.pin
        ),
        icon = if (currentFile.isPinned) Symbols.Filled.keep else Symbols.Outlined.outlinedKeep,
        onClick = {
            onTogglePinStatusClick(currentFile)
            onHideBottomSheet()
        }
    )

    // Edit File
    ListItemAction(
        text = stringResource(id = R.string.edit_file_info),
        icon = Symbols.Outlined.edit,
        onClick = {
            onEditFileClick(currentFile)
            onHideBottomSheet()
        },
    )

    // Extended Access Approval
    if (BuildConfig.DEBUG) {
        // The watch-code action is only composed when BuildConfig.DEBUG is true, so release builds
        // never show it.
        ListItemAction(
            text = stringResource(id = R.string.generate_watch_code),
            icon = Symbols.Outlined.qrCode2,
            onClick = {
                onGenerateWatchCodeClick(currentFile)
                onHideBottomSheet()
            }
        )
    }
    // This item sits outside the debug block above and is composed in every build.
    ListItemAction(
        text = stringResource(id = R.string.grant_extended_access),
        icon = Symbols.Outlined.lockOpen,
        onClick = {
            onGrantExtendedAccessClick(currentFile)
            onHideBottomSheet()
        }
    )

    // copy file to course
    if (BuildConfig.DEBUG)
    // The if has no braces, so it covers only this one ListItemAction. The move item below is
    // shown in every build.
    ListItemAction(
        text = stringResource(id = R.string.copy_file_to),
        icon = Symbols.Outlined.contentCopy,
        onClick = {
            onCopyFileClick(currentFile)
            onHideBottomSheet()
        }
    )

    // move file to another folder
    ListItemAction(
        text = stringResource(id = R.string.change_file_location),
        icon = Symbols.AutoMirrored.Outlined.driveFileMove,
        onClick = {
            onMoveFileClick(currentFile)
            onHideBottomSheet()
        }
    )

    // The error colour sets this item apart from the other actions.
    ListItemAction(
        text = stringResource(id = R.string.move_to_trash),
        icon = Symbols.Outlined.delete,
        onClick = {
            onMoveFileToTrashClick(currentFile)
            onHideBottomSheet()
        },
        color = MaterialTheme.colorScheme.error
    )

    // The spacer is sized by navigationBarsPadding, so the last item is not hidden behind the
    // system navigation bar.
    Spacer(modifier = Modifier.navigationBarsPadding())
}
