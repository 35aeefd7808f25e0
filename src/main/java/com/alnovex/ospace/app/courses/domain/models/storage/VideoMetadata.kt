/*
 * Carries video properties and a nested AudioMetadata; every field defaults to null, so callers
 * may supply any subset.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class VideoMetadata(
    val duration: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val bitrate: Int? = null,
    val framerate: Int? = null,
    val codecName: String? = null,
    val codecLongName: String? = null,
    val audioMetadata: AudioMetadata? = null
)
