/*
 * Sealed wrapper pairing each of four media kinds with its metadata, so a when over it is
 * exhaustive.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

sealed class FileMetadata {
    data class Video(val metadata: VideoMetadata) : FileMetadata()
    data class Audio(val metadata: AudioMetadata) : FileMetadata()
    data class Image(val metadata: ImageMetadata) : FileMetadata()
    data class Pdf(val metadata: PdfMetadata) : FileMetadata()
}
