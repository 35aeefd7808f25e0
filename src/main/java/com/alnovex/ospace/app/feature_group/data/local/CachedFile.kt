package com.alnovex.ospace.app.feature_group.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class CachedFile(
    @PrimaryKey val fileId: String,
    val groupId: String, // Storing groupId as a simple string
    val fileType: String, // Storing FileType as String
    val fileUrl: String,
    val isCached: Boolean,
    val cachedAt: Date,
    val cachedLength: Long,
)
