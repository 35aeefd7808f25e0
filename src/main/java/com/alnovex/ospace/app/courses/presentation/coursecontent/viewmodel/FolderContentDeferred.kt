/*
 * Requests a folder's content flow from the use case, keyed by course id, folder id and
 * participant tags.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.FolderContent
import kotlinx.coroutines.flow.Flow

internal suspend fun CourseContentViewModel.folderContentDeferred(
    folderId: String,
    participantTags: List<String>
): Flow<Either<FolderContent, Unit>> = getCourseFolderContentFlowUseCase(
    uiState.value.courseId,
    folderId,
    participantTags
)
