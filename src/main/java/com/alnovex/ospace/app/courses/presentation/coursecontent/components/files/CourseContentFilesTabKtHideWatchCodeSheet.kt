/*
 * Holds the watch code sheet's state as a suspending function of a CoroutineScope. Invoking it
 * calls hide on the state and returns once the sheet has finished hiding.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class CourseContentFilesTabKtHideWatchCodeSheet(
    val watchCodeSheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        watchCodeSheetState.hide()
    }
}
