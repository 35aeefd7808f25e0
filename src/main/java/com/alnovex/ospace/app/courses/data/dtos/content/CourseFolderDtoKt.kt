/*
 * Maps a folder record to the domain folder, keeping only the creator's id and using the current
 * time for any timestamp the server has not filled in.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import java.util.Date

fun CourseFolderDto.toCourseFolder(): CourseFolder {
    return CourseFolder(
        id = this.id,
        name = this.name,
        description = this.description,
        creator = Creator(this.creator.id),
        parentFolderId = this.parentFolderId,
        isPinned = this.isPinned,
        viewableByTags = this.viewableByTags,
        rank = this.rank,
        createdAt = this.createdAt ?: Date(),
        updatedAt =this.updatedAt ?: Date()
    )
}
