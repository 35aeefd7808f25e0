/*
 * Describes one variant by its size, with metadata null when not supplied.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class Variant(
    val size: Long,
    val metadata: FileMetadata? = null,
)
