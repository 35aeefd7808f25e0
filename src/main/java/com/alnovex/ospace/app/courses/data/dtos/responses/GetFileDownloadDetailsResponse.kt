/*
 * Serializable response carrying a status message and code, plus an optional download URL and file
 * size.
 */
package com.alnovex.ospace.app.courses.data.dtos.responses

import kotlinx.serialization.Serializable

@Serializable
data class GetFileDownloadDetailsResponse(
    val message: String,
    val code: Int,
    val downloadUrl: String?,
    val fileSize: Long?,
)
