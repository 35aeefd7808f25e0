/*
 * Lists the actions the PDF viewer sends to its view model: open a cached PDF, download one into a
 * directory, or record a file's cache flag for a group.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf

import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.File

sealed class PdfViewerIntent {

    data class OpenPDF(val pdfDir: File) : PdfViewerIntent()

    data class DownloadPDF(val pdfDir: File) : PdfViewerIntent()

    data class SaveCache(val group: UserGroup, val file: com.alnovex.ospace.app.feature_group.domain.models.File, val isCached: Boolean) : PdfViewerIntent()
}
