/*
 * Optional audio stream properties; each field defaults to null when a value is unknown.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class AudioMetadata(
    val bitrate: Int? = null,
    val sampleRate: Int? = null,
    val channels: Int? = null,
    val codecName: String? = null,
    val codecLongName: String? = null
)
