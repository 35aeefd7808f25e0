/*
 * Type checks on MimeType, where isVideoOrAudio is true for either the Video or the Audio subtype.
 */
package com.alnovex.ospace.app.common.domain.utils

fun MimeType.isVideo(): Boolean {
    return this is MimeType.Video
}

fun MimeType.isAudio(): Boolean {
    return this is MimeType.Audio
}

fun MimeType.isVideoOrAudio(): Boolean {
    return isVideo() || isAudio()
}
