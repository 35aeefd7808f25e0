/*
 * Navigation route carrying the IDs that the new-file screen needs.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CreateFile(
    val courseId: String,
    val courseInstructorUid: String,
    val parentFolderId: String
)
