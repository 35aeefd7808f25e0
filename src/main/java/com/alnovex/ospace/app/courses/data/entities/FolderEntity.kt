package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Folder record, the plain columns of the folder model plus its course; no DAO reads or writes it
 * yet.
 */
@Entity(tableName = "folder")
data class FolderEntity(
    @PrimaryKey val id: String,
    val courseId: String,
    val name: String,
    val description: String,
    val parentFolderId: String,
    val updatedAt: Long
)
