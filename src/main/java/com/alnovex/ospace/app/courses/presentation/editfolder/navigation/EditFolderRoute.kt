/*
 * Serializable navigation arguments naming the folder to edit and the course holding it.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.navigation

import kotlinx.serialization.Serializable

@Serializable
data class EditFolderRoute(
    val courseId: String,
    val folderId: String
)
