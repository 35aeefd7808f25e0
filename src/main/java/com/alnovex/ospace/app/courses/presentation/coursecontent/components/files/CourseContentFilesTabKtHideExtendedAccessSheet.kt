/*
 * Wraps the extended access sheet's state in a suspending function that takes a CoroutineScope.
 * Running it suspends on hide for that state until the sheet is hidden.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class CourseContentFilesTabKtHideExtendedAccessSheet(
    val extendedAccessSheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        extendedAccessSheetState.hide()
    }
}
