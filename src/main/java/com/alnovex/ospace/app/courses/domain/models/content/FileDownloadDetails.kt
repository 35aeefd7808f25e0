/*
 * Holds one file's download URL alongside its size, stored as a Long.
 */
package com.alnovex.ospace.app.courses.domain.models.content

data class FileDownloadDetails(
    val downloadUrl : String,
    val fileSize : Long
)
