package com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import com.alnovex.ospace.app.common.presentation.utils.UiText

/**
 * Screen states for the PDF viewer; a `when` over this sealed interface must cover all three
 * cases.
 */
sealed interface PdfViewerState {
    /**
     * uri defaults to Uri.EMPTY when no file location is supplied; watermark is the text drawn over
     * every page.
     */
    data class Downloaded(val images: List<ImageBitmap>, val uri: Uri = Uri.EMPTY, val watermark: String = ""): PdfViewerState
    data class Error(val message: UiText): PdfViewerState
    data class Downloading(val progress: Int): PdfViewerState
}
