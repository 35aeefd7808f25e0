/*
 * Bundles the inputs for a file upload job: source URI, name, content type, storage id and
 * instructor.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode this request.
 */
@Serializable
data class UploadFileWorkerRequest(
    val fileUri: String,
    val fileName: String,
    val fileContentType: String,
    val storageFileId: String,
    val instructorId: String
)
