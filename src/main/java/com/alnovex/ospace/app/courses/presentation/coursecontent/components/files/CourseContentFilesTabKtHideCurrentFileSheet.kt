/*
 * Turns the current file sheet's state into a suspending function of a CoroutineScope. Running it
 * calls hide on that state and suspends until hiding is done.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class CourseContentFilesTabKtHideCurrentFileSheet(
    val currentFileSheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.currentFileSheetState.hide()
    }
}
