/*
 * Describes one course folder: its identity, text, creator, parent link, pinning, tag visibility,
 * rank and timestamps.
 */
package com.alnovex.ospace.app.courses.domain.models.content

import com.alnovex.ospace.app.courses.domain.models.Creator
import java.util.Date

/**
 * Every field is non-null, and rank is a String rather than a number.
 */
data class CourseFolder(
    val id: String,
    val name: String,
    val description: String,
    val creator: Creator,
    val parentFolderId: String,
    val isPinned:Boolean,
    val viewableByTags: List<String>,
    val rank: String,
    val createdAt: Date,
    val updatedAt: Date,
)
