/*
 * Bundles a file's location, size, MimeType and checksum; equality compares every field.
 */
package com.alnovex.ospace.app.common.domain.models

import com.alnovex.ospace.app.common.domain.utils.MimeType

data class FileInfo(
    val path: String,
    val name: String,
    val size: Long,
    val contentType: MimeType,
    val checksum: String
)
