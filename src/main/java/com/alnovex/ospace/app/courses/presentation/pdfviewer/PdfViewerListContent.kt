/*
 * Bundles the values needed to build the PDF page list into a function object that takes a
 * LazyListScope, then hands them together with that scope to pdfViewerListContent.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerState

class PdfViewerListContent(
    private val uiState: PdfViewerState.Downloaded,
    private val backgroundColor: State<Color>,
    private val eyeMode: Boolean,
    private val colorFilter: ColorFilter?,
    private val listState: LazyListState,
) : Function1<LazyListScope, Any?> {
    /**
     * The result is whatever pdfViewerListContent returns for this scope.
     */
    override fun invoke(scope: LazyListScope): Any? {
        return pdfViewerListContent(
            uiState,
            backgroundColor,
            eyeMode,
            colorFilter,
            listState,
            scope
        )
    }
}
