/*
 * Models the user actions on a course content screen as a closed set of values, each carrying only
 * the data that action needs. Because the interface is sealed, a `when` over it can be exhaustive,
 * so a new case makes such handlers fail to compile until they cover it.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.ExtendedAccessConfigUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.WatchCodeQuickConfigUi

sealed interface CourseContentUiIntent {

    data class ToggleFilePinStatus(val file: CourseFileUi): CourseContentUiIntent

    data class ToggleFolderPinStatus(val folder: CourseFolderUi): CourseContentUiIntent

    /**
     * Course-level actions are objects without payload, so the intent itself never names which
     * course is meant.
     */
    data object ToggleCoursePinStatus: CourseContentUiIntent

    data object MoveCourseToTrash: CourseContentUiIntent

    data object LeaveCourse: CourseContentUiIntent

    data class MoveFileToTrash(val file: CourseFileUi): CourseContentUiIntent

    data class MoveFolderToTrash(val folder: CourseFolderUi): CourseContentUiIntent

    /**
     * Pairs the target file with its settings; GenerateWatchCode below follows the same shape.
     */
    data class GrantExtendedAccess(
        val file: CourseFileUi,
        val config: ExtendedAccessConfigUi
    ): CourseContentUiIntent

    data class GenerateWatchCode(
        val file: CourseFileUi,
        val config: WatchCodeQuickConfigUi
    ): CourseContentUiIntent

    data class NavigateToFolder(
        val folder: CourseFolderUi
    ): CourseContentUiIntent

    data object NavigateToPreviousFolder: CourseContentUiIntent

    /**
     * Identifies the target by a position number instead of a folder model, unlike
     * NavigateToFolder.
     */
    data class NavigateBackToFolder(
        val folderIndex: Int
    ): CourseContentUiIntent

    data object CreateNewFolder: CourseContentUiIntent

    data object CreateNewFile: CourseContentUiIntent

    /**
     * Refers to the item and the destination only by string ids, not by ui models.
     */
    data class MoveItemToFolder(
        val itemId: String,
        val folderId: String,
    ): CourseContentUiIntent

}
