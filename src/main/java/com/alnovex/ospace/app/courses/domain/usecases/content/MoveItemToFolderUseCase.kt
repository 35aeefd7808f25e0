/*
 * Moves a course file or folder under a new parent folder. The isFolder flag decides whether the
 * file repository or the folder repository handles the request. Empty ids stop the call before any
 * repository is reached, and every repository failure is reported as the single Unknown error.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.MoveItemToFolderError
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository

class MoveItemToFolderUseCase(
    private val courseFolderRepository: CourseFolderRepository,
    private val courseFilesRepository: CourseFileRepository
) {
    suspend operator fun invoke(
        courseId: String,
        itemId: String,
        newParentFolderId: String,
        isFolder: Boolean
    ): Either<Unit,MoveItemToFolderError> {
        // Only zero-length ids are caught here, so an id of one space passes through, and courseId
        // is not checked at all.
        if(newParentFolderId.isEmpty() || itemId.isEmpty()) return Either.Error(MoveItemToFolderError.EmptyArguments)
        val newPathResult = if(!isFolder){
            courseFilesRepository.moveFileToFolder(courseId,itemId,newParentFolderId)
        }else{
            courseFolderRepository.moveFolderToFolder(courseId,itemId,newParentFolderId)
        }

        return when(newPathResult){
            is Either.Success -> newPathResult
            is Either.Error -> Either.Error(MoveItemToFolderError.Unknown)
        }
    }
}
