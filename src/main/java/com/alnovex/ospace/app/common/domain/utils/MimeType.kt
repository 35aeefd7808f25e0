/*
 * Maps MIME type strings to a fixed set of sealed cases grouped by media kind, each with its file
 * extensions. getMimeTypeType looks a string up among the known cases and falls back to
 * octet-stream, so it never fails for an unknown string.
 */
package com.alnovex.ospace.app.common.domain.utils

/**
 * The content types the app tells apart; [extensions] start with a dot, the first one names a
 * stored file.
 */
sealed class MimeType(val mimeType: String, val extensions: List<String>) {
    sealed class Video(mimeType: String, extensions: List<String>) : MimeType(mimeType, extensions) {
        data object Mp4 : Video("video/mp4", listOf(".mp4"))
        data object Mpeg : Video("video/mpeg", listOf(".mpeg", ".mpg"))
    }

    sealed class Audio(mimeType: String, extensions: List<String>) : MimeType(mimeType, extensions) {
        data object Mpeg : Audio("audio/mpeg", listOf(".mp3"))
        data object Ogg : Audio("audio/ogg", listOf(".ogg"))
        data object Wav : Audio("audio/wav", listOf(".wav"))
    }

    sealed class Application(mimeType: String, extensions: List<String>) :
        MimeType(mimeType, extensions) {
        data object Pdf : Application("application/pdf", listOf(".pdf"))
        data object OctetStream : Application("application/octet-stream", listOf(".bin"))
    }

    companion object {
        /**
         * Built on the first lookup, after the nested objects exist. Matching is exact and
         * case-sensitive, so "video/mp4" gives Mp4 while "video/MP4" gives OctetStream.
         */
        private val known by lazy {
            listOf(
                Video.Mp4, Video.Mpeg, Audio.Mpeg, Audio.Ogg, Audio.Wav,
                Application.Pdf, Application.OctetStream
            )
        }

        /**
         * The type named by [mime]; an unknown type is [Application.OctetStream].
         */
        fun getMimeTypeType(mime: String): MimeType =
            known.firstOrNull { it.mimeType == mime } ?: Application.OctetStream
    }
}
