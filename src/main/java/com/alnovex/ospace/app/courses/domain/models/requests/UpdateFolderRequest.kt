/*
 * Holds folder edits: the target folderId plus its new name, description and viewing tags.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

data class UpdateFolderRequest(
    val folderId: String,
    val name: String,
    val description: String,
    val viewableByTags: List<String>
)
