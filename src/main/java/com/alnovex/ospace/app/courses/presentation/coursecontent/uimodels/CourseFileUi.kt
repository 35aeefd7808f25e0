/*
 * A display-ready file record: domain values copied as they are, plus a metadataSummary and an
 * optional altText, both UiText so they resolve to strings later.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus

/**
 * altText defaults to null, so callers may leave it out.
 */
data class CourseFileUi(
    val id: String,
    val storageFileId: String,
    val name: String,
    val description: String,
    val status: UploadStatus,
    val isPinned: Boolean,
    val contentType: MimeType,
    val metadataSummary: UiText,
    val altText: UiText? = null
)
