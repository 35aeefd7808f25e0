/*
 * Navigation actions in the folder picker: open a child folder, step up one level, or jump back to
 * an entry chosen by index.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

sealed interface SelectFolderUiIntent {
    data class NavigateToFolder(val folder: CourseFolderUi): SelectFolderUiIntent
    data object NavigateToPreviousFolder: SelectFolderUiIntent
    data class NavigateBackToFolder(val folderIndex: Int): SelectFolderUiIntent
}
