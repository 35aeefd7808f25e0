/*
 * Maps one file row, tied to its course by courseId, with whether and when it was saved for
 * offline viewing.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Three properties use other column names (fileChecksum, isOfflineSaved, offlineSavedTimestamp),
 * so SQL queries must use those names.
 */
@Entity(tableName = "file")
data class FileEntity(

    @PrimaryKey val id: String,
    @ColumnInfo(name = "fileChecksum") val storageFileId: String,
    val name: String,
    val description: String,
    val courseId: String,
    val url: String,
    val mimeType: String,
    @ColumnInfo(name = "isOfflineSaved") val isSavedForOfflineView: Boolean,
    @ColumnInfo(name = "offlineSavedTimestamp") val savedForOfflineAt: Long? = null,
    val fileSize: Long? = null,
    val updatedAt: Long
)
