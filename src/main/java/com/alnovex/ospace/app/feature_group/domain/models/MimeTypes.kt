/*
 * Maps a few known MIME types to file extensions, which are returned without a leading dot.
 */
package com.alnovex.ospace.app.feature_group.domain.models

object MimeTypes {

    private val typesMap = mapOf(
        Pair("video/mpeg", "mpeg"),
        Pair("video/mp4", "mp4"),
        Pair("audio/mpeg", "mp3"),
        Pair("audio/ogg", "ogg"),
        Pair("audio/wav", "wav"),
        Pair("image/jpeg", "jpg"),
        Pair("image/png", "png"),
        Pair("application/pdf", "pdf"),
    )

    /**
     * The match is exact and case-sensitive, so "image/JPEG" or any unlisted type gets "ns".
     */
    fun extensionOf(mimeType: String): String = typesMap[mimeType] ?: "ns"

}
