/*
 * Declares the data contract for course folders and parallels CourseFileRepository. It offers a
 * folder stream filtered by parent folder and participant tags, a trashed-folder stream, a
 * single-folder read, and writes that create, update, restore, pin, move and change availability.
 * Each call returns an Either that holds either the value or a DataError.NetworkError. Here
 * participantTags is a non-null List, whereas the file variant accepts null.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFolderRequest
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

interface CourseFolderRepository {

    // Flow-based observation
    suspend fun getCourseFoldersFlow(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>,
    ): Flow<Either<List<CourseFolder>, DataError.NetworkError>>

    /**
     * Takes only courseId and applies no folder or tag filter.
     */
    suspend fun getTrashedFoldersFlow(
        courseId: String,
    ): Flow<Either<List<CourseFolder>, DataError.NetworkError>>

    // Read operations
    suspend fun getFolder(
        courseId: String,
        folderId: String,
    ): Either<CourseFolder, DataError.NetworkError>

    // Write operations
    suspend fun createFolder(
        uid: String,
        courseId: String,
        request: CreateFolderRequest,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Has no folderId parameter, so the folder to update can only be identified inside
     * UpdateFolderRequest.
     */
    suspend fun updateFolderInfo(
        uid: String,
        courseId: String,
        request: UpdateFolderRequest,
    ): Either<Unit, DataError.NetworkError>

    // Operations
    suspend fun restoreFromTrash(
        uid: String,
        courseId: String,
        folderId: String,
        parentFolderId: String,
    ): Either<Unit, DataError.NetworkError>

    /**
     * The new state is an EntityUserStatus value, which matches the file variant.
     */
    suspend fun changeFolderAvailabilityStatus(
        uid: String,
        courseId: String,
        folderId: String,
        newState: EntityUserStatus,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Takes no uid, like changeFilePinStatus.
     */
    suspend fun changeFolderPinStatus(
        courseId: String,
        folderId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError>

    /**
     * The signature does not stop a folder from being passed as its own new parent, so any such
     * check rests with the implementation.
     */
    suspend fun moveFolderToFolder(
        courseId: String,
        folderId: String,
        newParentFolderId: String,
    ): Either<Unit, DataError.NetworkError>
}
