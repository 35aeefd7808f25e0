/*
 * Maps MIME type strings to coarse file categories. Each constant lists the MIME types it claims,
 * and lookups scan the constants in declaration order.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FileType(val types:Array<String>):Parcelable {
    VIDEO(arrayOf("video/mp4", "video/mpeg")),
    AUDIO(arrayOf("audio/mpeg", "audio/ogg", "audio/wav")),
    IMAGE(arrayOf("image/jpeg", "image/png")),
    PDF(arrayOf("application/pdf")),
    /**
     * TEXT and UNKNOWN share this marker, so a lookup of "not_supported" resolves to TEXT.
     */
    TEXT( arrayOf("not_supported")),
    UNKNOWN(arrayOf("not_supported"))
    ;

    companion object {
        // First entry whose types list the given MIME type, UNKNOWN otherwise
        fun fromMimeType(mimeType: String): FileType {
            for (type in values()) {
                if (type.types.contains(mimeType)) {
                    return type
                }
            }
            return UNKNOWN
        }

        fun supportedTypes(): Array<String> {
            // Concatenates every constant's list without deduplication, so "not_supported" appears
            // twice.
            return values().map { it.types.toList() }.flatten().toTypedArray()
        }
    }
}
