/*
 * Updates a course file and its settings after checking the request's name first and then its
 * description. It stops at the first rejection with the matching UpdateFileAndConfigError. The
 * session uid is read only once both checks pass, and the repository receives the request
 * unchanged. A repository failure keeps only its reason message, wrapped in Unknown.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFileRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import kotlinx.coroutines.flow.first

class UpdateFileAndConfigUseCase(
    private val validateFileNameUseCase: ValidateFileNameUseCase,
    private val validateFileDescriptionUseCase: ValidateFileDescriptionUseCase,
    private val localSessionManager: LocalSessionManager,
    private val fileRepository: CourseFileRepository
){
    suspend operator fun invoke(
        courseId: String,
        fileId: String,
        request: UpdateFileRequest
    ): Either<Unit,UpdateFileAndConfigError>{
        return when(val nameResult = validateFileNameUseCase(request.name)){
            is Either.Error -> {
                // This return leaves invoke directly, so the outer return-when only ever yields
                // values from the Success branch.
                return Either.Error(UpdateFileAndConfigError.InvalidFileName(nameResult.error))
            }
            is Either.Success -> {
                when(val descriptionResult = validateFileDescriptionUseCase(request.description)){
                    is Either.Success -> {
                        // Because the session is read after validation, invalid input never waits
                        // on the session flow.
                        val uid = localSessionManager.sessionFlow.first().uid
                        when(val updateResult = fileRepository.updateCourseFileAndConfig(uid,courseId,fileId,request)){
                            is Either.Success -> updateResult
                            is Either.Error -> {
                                Either.Error(UpdateFileAndConfigError.Unknown(updateResult.error.reasonMessage))
                            }
                        }

                    }
                    is Either.Error -> {
                        Either.Error(UpdateFileAndConfigError.InvalidFileDescription(descriptionResult.error))
                    }
                }
            }
        }
    }
}
