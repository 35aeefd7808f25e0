/*
 * Optional PDF page count and document fields, each null by default.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class PdfMetadata(
    val pageCount: Int? = null,
    val author: String? = null,
    val title: String? = null,
    val subject: String? = null
)
