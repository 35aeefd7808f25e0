/*
 * Carries the new name, description, viewing tags and FileConfigurations for updating a file.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations

data class UpdateFileRequest(
    val name: String,
    val description: String,
    val viewableByTags: List<String>,
    val config: FileConfigurations
)
