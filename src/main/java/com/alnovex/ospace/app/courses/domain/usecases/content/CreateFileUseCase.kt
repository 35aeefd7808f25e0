/*
 * Creates a course file after validating the request's name and description, reusing a stored
 * upload when one with the same checksum already exists. Validation returns on the first failure,
 * so storage is not queried for an invalid request. The session's uid is read once and passed to
 * the repository as the instructor id. When no storage file matches the checksum, a new file is
 * created and its storage document id is handed to onCreateNewUpload. Otherwise the stored file's
 * upload status decides whether to link to it or fail.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import android.util.Log

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CreateFileError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository

import kotlinx.coroutines.flow.first

class CreateFileUseCase(
    private val validateFileNameUseCase: ValidateFileNameUseCase,
    private val validateFileDescriptionUseCase: ValidateFileDescriptionUseCase,
    private val courseFileRepository: CourseFileRepository,
    private val storageRepository: StorageRepository,
    private val localSessionManager: LocalSessionManager,
) {
    /**
     * Both creation paths return Success(Unit), and every repository error becomes
     * CreateFileError.Unknown carrying its reason message.
     */
    suspend operator fun invoke(courseId: String, courseInstructorId: String, createFileRequest: CreateFileRequest, onCreateNewUpload: (String) -> Unit): Either<Unit, CreateFileError> {
        Log.d(TAG, "invoke: Creating file $createFileRequest", )
        // The name is checked before the description, so a request with both invalid reports only
        // InvalidFileName.
        validateFileNameUseCase(createFileRequest.name).run {
            if (this is Either.Error) {
                return Either.Error(CreateFileError.InvalidFileName(this.error))
            } else {
                Log.d(TAG, "invoke: Validated file name")
            }
        }

        validateFileDescriptionUseCase(createFileRequest.description).run {
            if (this is Either.Error) {
                return Either.Error(CreateFileError.InvalidFileDescription(this.error))
            } else {
                Log.d(TAG, "invoke: Validated file description")
            }
        }

        // first() suspends until the session flow emits and takes that one value; its uid is kept
        // separate from courseInstructorId.
        val session = localSessionManager.sessionFlow.first()
        val instructorId = session.uid

        // Check if file is uploading or upload failed
        when (val existingStorageFile =
            storageRepository.getStorageFileByFileChecksum(createFileRequest.fileChecksum)) {
            is Either.Error -> {
                // Only NotFound means the checksum is unknown and a fresh file is needed; any
                // other lookup error aborts without creating anything.
                if (existingStorageFile.error is DataError.NetworkError.NotFound) {
                    Log.d(TAG, "invoke: Storage file not found")
                    when (val successCreate = courseFileRepository.createNewFile(
                        instructorId,
                        courseId,
                        courseInstructorId,
                        createFileRequest,
                    )) {
                        is Either.Success -> {
                            // The repository's success value is the new storage file document id.
                            val storageFileDocumentId = successCreate.value
                            Log.d(TAG, "invoke: Created new storage file $storageFileDocumentId")
                            // Runs before Success is returned, so the caller gets the new storage
                            // document id while invoke is still running.
                            onCreateNewUpload(storageFileDocumentId)
                            return Either.Success(Unit)
                        }
                        is Either.Error -> {
                            Log.e(TAG, "invoke: createNewFile Error: ${successCreate.error}", )
                            return Either.Error(CreateFileError.Unknown(successCreate.error.reasonMessage))
                        }
                    }
                } else {
                    Log.e(TAG, "invoke: Error: ${existingStorageFile.error}")
                    return Either.Error(
                        CreateFileError.Unknown(
                            (existingStorageFile.error).reasonMessage
                        )
                    )
                }
            }
            is Either.Success -> {
                Log.d(TAG, "invoke: Storage file found ${existingStorageFile.value.status}")
                // Every status returns here; only Processing and Completed reuse the stored file.
                when (existingStorageFile.value.status) {
                    // A matching upload still in progress is rejected instead of being started
                    // again.
                    UploadStatus.Uploading -> return Either.Error(CreateFileError.FileAlreadyUploading)
                    UploadStatus.Failed -> return Either.Error(CreateFileError.FileInErrorState)
                    UploadStatus.Processing, UploadStatus.Completed -> {
                        // Links to the existing storage file's id, so this path neither creates an
                        // upload nor calls onCreateNewUpload.
                        when (val successCreate = courseFileRepository.createFileFromExistingFile(
                            instructorId,
                            courseId,
                            courseInstructorId,
                            existingStorageFile.value.id,
                            createFileRequest,
                        )) {
                            is Either.Success -> {
                                // Returned unchanged, so the repository's Success becomes the use
                                // case's result.
                                return successCreate
                            }
                            is Either.Error -> {
                                return Either.Error(CreateFileError.Unknown(successCreate.error.reasonMessage))
                            }
                        }
                    }
                    // Canceled, Queued and Corrupted have no dedicated error and are reported as
                    // Unknown with the status name as message.
                    UploadStatus.Canceled -> return Either.Error(CreateFileError.Unknown("Canceled"))
                    UploadStatus.Queued -> return Either.Error(CreateFileError.Unknown("Queued"))
                    UploadStatus.Corrupted -> return Either.Error(
                        CreateFileError.Unknown(
                            "Corrupted"
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "CreateFileUseCase"
    }
}
