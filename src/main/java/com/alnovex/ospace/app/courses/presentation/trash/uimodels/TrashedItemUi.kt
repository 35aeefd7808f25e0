/*
 * Wraps trashed course folders and files in one sealed UI type, so a list can handle both through
 * shared id, name, description and parent-folder fields while keeping the domain model for
 * type-specific use.
 */
package com.alnovex.ospace.app.courses.presentation.trash.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile

sealed class TrashedItemUi(
    val id: String,
    val name: String,
    val description: String,
    val parentFolderId: String
) {
    data class Folder(val folder: CourseFolder): TrashedItemUi(
        id = folder.id,
        name = folder.name,
        description = folder.description,
        parentFolderId = folder.parentFolderId
    )
    /**
     * For files, the parent folder comes from the file's folderId.
     */
    data class File(val file: CourseFile): TrashedItemUi(
        id = file.id,
        name = file.name,
        description = file.description,
        parentFolderId = file.folderId
    )
}
