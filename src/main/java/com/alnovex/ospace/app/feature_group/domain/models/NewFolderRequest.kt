/*
 * Carries the requesting user, the folder name and the visibility for a new folder.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class NewFolderRequest(
    val userId: String,
    val folderName: String,
    val isPublic: Boolean
)
