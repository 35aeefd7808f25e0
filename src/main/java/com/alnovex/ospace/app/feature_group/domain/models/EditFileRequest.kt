/*
 * Bundles a file's name, info, public flag and option list into one value.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class EditFileRequest(
    val fileName: String,
    val fileInfo: String,
    val isPublic: Boolean,
    val fileOptions: List<FileOption>
)
