/*
 * Serializable payload that pairs a course id with a file id, both as plain strings.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import kotlinx.serialization.Serializable

@Serializable
data class CanOpenFileRequest(
    val courseId: String,
    val fileId: String,
)
