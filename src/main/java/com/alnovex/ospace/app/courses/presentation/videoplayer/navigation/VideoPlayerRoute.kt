/*
 * Serializable arguments that navigation encodes into the video player destination: course,
 * instructor and two file identifiers.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.navigation

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayerRoute(
    val courseId: String,
    val courseInstructorUid: String,
    val fileId: String,
    val storageFileId: String
)
