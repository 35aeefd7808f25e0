/*
 * Lists what the PDF viewer can show: idle, an error, download failure, data limit refusal, no
 * cached copy, download progress in percent, or a ready local file.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf

import java.io.File

sealed class PdfViewerState {

    object Idle : PdfViewerState()

    data class Error(val message: String) : PdfViewerState()

    object NotEnoughDataUsage : PdfViewerState()

    data class PdfFile(val pdfFile: File) : PdfViewerState()

    object PdfNotCached : PdfViewerState()

    data class Downloading(val progress: Int) : PdfViewerState()

    object DownloadFailed : PdfViewerState()
}
