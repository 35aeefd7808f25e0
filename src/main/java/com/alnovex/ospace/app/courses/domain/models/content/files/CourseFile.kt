/*
 * Defines the fields every course file shares: identity, folder placement, upload status, tag
 * visibility, size and timestamps. Because it is sealed, its implementations stay in this module
 * and package, so a when over CourseFile can be exhaustive.
 */
package com.alnovex.ospace.app.courses.domain.models.content.files

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date

sealed interface CourseFile {
    val id : String
    val name : String
    val description : String
    val creator : Creator
    val isPinned: Boolean
    val contentType: MimeType
    val status: UploadStatus
    val viewableByTags: List<String>
    val size : Long
    val rank : String
    val folderId : String
    val storageFileId : String
    val createdAt : Date
    val updatedAt : Date
}
