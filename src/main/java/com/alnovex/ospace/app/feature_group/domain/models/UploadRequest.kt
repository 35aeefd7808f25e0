/*
 * Serializable upload description holding file naming, visibility, options, path and group, owner
 * and uploader ids, with the file Uri kept as a String.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class UploadRequest(
    val fileName: String,
    val fileInfo: String,
    val isPublic: Boolean,
    val fileOptions: List<FileOption>,
    val path: String,
    val groupId: String,
    val groupOwnerId: String,
    val uploaderId: String,
    val fileUri: String,
    val actualFileName:String,
    val fileType:String
)
