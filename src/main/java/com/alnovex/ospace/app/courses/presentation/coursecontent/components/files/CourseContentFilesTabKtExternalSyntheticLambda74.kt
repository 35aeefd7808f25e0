/*
 * Stores one file's UI model, its sheet state, a dismiss callback, an action callback and two
 * integers. When invoked with a Composer and an integer, it forwards all of them, in constructor
 * order, to courseContentFilesTabLambda74 and returns that call's result.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

@OptIn(ExperimentalMaterial3Api::class)
class CourseContentFilesTabKtExternalSyntheticLambda74(
    val file: CourseFileUi,
    val sheetState: SheetState,
    val onDismiss: Function0<*>,
    val onAction: Function1<*, *>,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The arguments must really be a Composer and an Int, otherwise the casts throw.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        return courseContentFilesTabLambda74(
            file, sheetState, onDismiss, onAction, changed, defaults,
            composer as Composer, changedFlags as Int
        )
    }
}
