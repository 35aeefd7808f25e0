package com.alnovex.ospace.app.courses.data.entities

/**
 * savedForOfflineAt and fileSize default to null, so a caller that leaves them out stores no value
 * for either.
 */
data class FileEntity(

    val id: String,
    val storageFileId: String,
    val name: String,
    val description: String,
    val courseId: String,
    val url: String,
    val mimeType: String,
    val isSavedForOfflineView: Boolean,
    val savedForOfflineAt: Long? = null,
    val fileSize: Long? = null,
    val updatedAt: Long
)
