/*
 * Defines the navigation route for folder creation, carrying course and parent folder IDs.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CreateFolder(
    val courseId: String,
    val parentFolderId: String
)
