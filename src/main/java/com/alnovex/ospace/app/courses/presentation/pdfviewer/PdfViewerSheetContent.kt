/*
 * A function object of a Composer and an Int that carries a sheet's title, state, dismiss callback
 * and two stored ints, and forwards all of them to pdfViewerSheetContent.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer

class PdfViewerSheetContent(
    private val title: String,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Any?> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ): Any? {
        // The parameter changed shadows the field, so this.changed passes the stored value, while
        // the call's own changed goes last, after composer.
        return pdfViewerSheetContent(
            title,
            sheetState,
            onDismiss,
            this.changed,
            changed1,
            composer,
            changed
        )
    }
}
