package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations

/**
 * A new course file: [visibility] holds the tags that may view it, [contentType] its MIME type.
 */
data class CreateFileRequest(
    val name: String,
    val description: String,
    val fileChecksum: String,
    val contentType: String,
    val size: Long,
    val parentFolderId: String,
    val visibility: List<String>,
    val configurations: FileConfigurations,
)
