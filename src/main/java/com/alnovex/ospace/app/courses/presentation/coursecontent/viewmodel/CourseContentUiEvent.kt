/*
 * Lists one-off actions for the UI to carry out: opening the create-file or create-folder screen
 * with their navigation arguments, going back with a reason, copying text to the clipboard, and
 * showing a snackbar message.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentNavigateBackReason
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder

/**
 * Sealed, so a when over these events can be exhaustive, and each new case must be handled there.
 */
sealed interface CourseContentUiEvent {

    data class NavigateToCreateFileScreen(
        val createFileNavArgs: CreateFile
    ) : CourseContentUiEvent

    data class NavigateToCreateFolderScreen(
        val createFolderNavArgs: CreateFolder
    ) : CourseContentUiEvent

    data class NavigateBack(
        val reason: CourseContentNavigateBackReason
    ) : CourseContentUiEvent

    data class CopyTextToClipboard(
        val text: String
    ) : CourseContentUiEvent

    data class ShowSnackbar(
        val message: UiText
    ) : CourseContentUiEvent
}
