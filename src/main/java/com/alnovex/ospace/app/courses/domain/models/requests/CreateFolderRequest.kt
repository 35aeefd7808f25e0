/*
 * Fields for a new folder: its parent folder and the tags allowed to view it.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

data class CreateFolderRequest(
    val name: String,
    val description: String,
    val parentFolderId: String,
    val viewableByTags: List<String>,
)
