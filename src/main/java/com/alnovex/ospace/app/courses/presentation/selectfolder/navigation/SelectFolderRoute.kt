package com.alnovex.ospace.app.courses.presentation.selectfolder.navigation

import kotlinx.serialization.Serializable

/**
 * Serializable so it can be a type-safe route: the course, the folder or file being moved and the
 * participant's tags, which decide the folders listed.
 */
@Serializable
data class SelectFolderRoute(
    val courseId: String,
    val itemId: String,
    val participantTags: List<String>,
)
