/*
 * Serializable navigation route whose five fields are all required strings.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PdfViewerRoute(
    val fileName: String,
    val courseId: String,
    val courseInstructorUid: String,
    val fileId: String,
    val storageFileId: String,
)
