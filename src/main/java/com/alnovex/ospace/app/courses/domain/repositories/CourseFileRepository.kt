/*
 * Declares the data contract for course files. It covers observable lists of a course's files and
 * trashed files, single-file reads, download details, file configurations and watch codes. It also
 * covers writes that create, update, restore, move, pin and change the availability of files.
 * Every operation reports its outcome as an Either that holds either the requested value or a
 * DataError.NetworkError. The two Flow getters are suspend functions, so a caller suspends once to
 * obtain the Flow and then collects it. Most writes take the acting uid, but the pin and move
 * calls take only course and file ids.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.content.FileDownloadDetails
import com.alnovex.ospace.app.courses.domain.models.content.WatchCodeConfig
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFileRequest
import kotlin.Unit
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface CourseFileRepository {

    // Flow-based observation
    suspend fun getCourseFilesFlow(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>?,
    ): Flow<Either<List<CourseFile>, DataError.NetworkError>>

    /**
     * Takes only courseId, with no parent-folder or participant-tag filter, unlike
     * getCourseFilesFlow.
     */
    suspend fun getTrashedFilesFlow(
        courseId: String,
    ): Flow<Either<List<CourseFile>, DataError.NetworkError>>

    // Read operations
    suspend fun getCourseFile(
        courseId: String,
        fileId: String,
    ): Either<CourseFile, DataError.NetworkError>

    /**
     * Bundles its inputs in a GetFileUrlRequest instead of separate ids, and yields
     * FileDownloadDetails rather than a bare String.
     */
    suspend fun getFileDownloadDetails(
        request: GetFileUrlRequest,
    ): Either<FileDownloadDetails, DataError.NetworkError>

    /**
     * Returns the file's FileConfigurations as a value separate from the CourseFile that
     * getCourseFile returns for the same courseId and fileId.
     */
    suspend fun getFileConfigurations(
        courseId: String,
        fileId: String,
    ): Either<FileConfigurations, DataError.NetworkError>

    /**
     * The signature puts no bound on watchCount or validFor, so whether zero, negative or very
     * long values are accepted is left to the implementation.
     */
    suspend fun generateWatchCode(
        uid: String,
        courseId: String,
        fileId: String,
        watchCount: Int,
        validFor: Duration,
        description: String,
    ): Either<WatchCodeConfig, DataError.NetworkError>

    // Write operations
    suspend fun createNewFile(
        uid: String,
        courseId: String,
        courseInstructorUid: String,
        request: CreateFileRequest,
    ): Either<String, DataError.NetworkError>

    /**
     * Differs from createNewFile by taking a storageFileId that refers to already stored content,
     * and it returns Unit instead of a String.
     */
    suspend fun createFileFromExistingFile(
        uid: String,
        courseId: String,
        courseInstructorUid: String,
        storageFileId: String,
        request: CreateFileRequest,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Identifies the file by courseId and fileId, while every change travels inside
     * UpdateFileRequest.
     */
    suspend fun updateCourseFileAndConfig(
        uid: String,
        courseId: String,
        fileId: String,
        request: UpdateFileRequest,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Keyed only by storageFileId, so it needs no course or file id.
     */
    suspend fun cancelUpload(storageFileId: String): Either<Unit, DataError.NetworkError>

    // Operations
    suspend fun giveExtendedAccess(
        uid: String,
        courseId: String,
        fileId: String,
        participantUid: UserProfile,
        watchCount: Int,
    ): Either<Unit, DataError.NetworkError>


    /**
     * parentFolderId is non-null here, so every restore must name its destination folder.
     */
    suspend fun restoreFromTrash(
        uid: String,
        courseId: String,
        fileId: String,
        parentFolderId: String,
    ): Either<Unit, DataError.NetworkError>

    /**
     * The new state is an EntityUserStatus value, not a Boolean, so it can express more than two
     * states.
     */
    suspend fun changeFileAvailabilityStatus(
        uid: String,
        courseId: String,
        fileId: String,
        newState: EntityUserStatus,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Like moveFileToFolder, this call takes no uid of the acting user.
     */
    suspend fun changeFilePinStatus(
        courseId: String,
        fileId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError>

    /**
     * newParentFolderId is non-null, so the target must be a concrete folder id, whereas
     * getCourseFilesFlow accepts a null parentFolderId.
     */
    suspend fun moveFileToFolder(
        courseId: String,
        fileId: String,
        newParentFolderId: String,
    ): Either<Unit, DataError.NetworkError>
}
