/*
 * Binds the current folder sheet's state to a suspending function of a CoroutineScope. When run,
 * it calls hide on that state and resumes only after hiding finishes.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class CourseContentFilesTabKtHideCurrentFolderSheet(
    val currentFolderSheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        currentFolderSheetState.hide()
    }
}
