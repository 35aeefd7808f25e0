/*
 * Reads and writes course folder documents in Firestore and turns each result into an Either of
 * domain value or DataError.NetworkError. One-shot operations await a task inside try/catch. Both
 * list queries return Flow streams of snapshots, each mapped to CourseFolder lists. Writes to an
 * existing folder send only the fields that CourseFolderDto.forFirestoreUpdate builds from the
 * named arguments, so fields not passed are left as stored. No state is kept between calls beyond
 * the injected FirebaseFirestore instance.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import com.alnovex.ospace.app.courses.data.dtos.content.CourseFolderDto
import com.alnovex.ospace.app.courses.data.dtos.content.toCourseFolder
import com.alnovex.ospace.app.courses.data.utils.courseFolder
import com.alnovex.ospace.app.courses.data.utils.courseFolders
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFolderRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * Maps Firestore folder documents and write tasks to domain results for one injected database.
 */
class CourseFolderRepositoryImpl(
    private val database: FirebaseFirestore
) : CourseFolderRepository {

    /**
     * Writes a new Published folder owned by uid under courseId and reports only success or a
     * NetworkError.
     */
    override suspend fun createFolder(
        uid: String,
        courseId: String,
        request: CreateFolderRequest
    ): Either<Unit, DataError.NetworkError> {
        return try {

            // The reference's id becomes the DTO's id, so the stored id field matches the document
            // it is written to.
            val reference = database.courseFolder(courseId)
            // The Instructor tag is always appended to viewableByTags, and distinct keeps one copy
            // if the request already held it. For example, two requested tags plus the instructor
            // tag give three entries, or two if one was already the instructor tag.
            val folderDto = CourseFolderDto(
                id = reference.id,
                name = request.name,
                description = request.description,
                creator = CreatorDto(uid),
                parentFolderId = request.parentFolderId,
                status = EntityStatusDto(
                    userStatus = UserStatusDto(
                        state = EntityUserStatus.Published,
                        updatedBy = uid
                    )
                ),
                viewableByTags = (request.viewableByTags + ParticipantRole.Instructor.tag)
                    .distinct()
            )

            reference.set(folderDto).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            // ensureActive rethrows if the coroutine was cancelled, so cancellation propagates
            // instead of becoming an Error result.
            coroutineContext.ensureActive()
            Log.e(TAG, "createFolder: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Streams Published folders under the given parent whose viewableByTags share at least one
     * entry with participantTags, re-emitting on every snapshot change.
     */
    override suspend fun getCourseFoldersFlow(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>,
    ): Flow<Either<List<CourseFolder>, DataError.NetworkError>> = database
        .courseFolders(
            courseId,
            parentFolderId
        )
        .whereEqualTo(
            "status.userStatus.state",
            EntityUserStatus.Published
        )
        .whereArrayContainsAny(
            "viewableByTags",
            participantTags,
        )
        .snapshots()
        .map { snapshot ->
            runCatching {
                // A DTO conversion failure becomes an Error item for that snapshot only, and the
                // flow keeps listening for later snapshots.
                snapshot
                    .toObjects(CourseFolderDto::class.java)
                    .map(CourseFolderDto::toCourseFolder)
            }.map<Either.Success<List<CourseFolder>>, List<CourseFolder>> {
              Either.Success(it)
            }.getOrElse {
              Either.Error<DataError.NetworkError>(
                  DataError.NetworkError.fromThrowable(it)
              )
            }
        }.catch {
          // catch handles upstream listener failures. It logs, emits one Error, and then the flow
          // completes, so collectors must re-collect to resume updates.
          Log.e(
              TAG, "getCourseFolders: Error", it
          )
          emit(
              Either.Error(
                  DataError.NetworkError.fromThrowable(it)
              )
          )
        }

    /**
     * Loads one folder once and maps a missing document to NotFound rather than an exception.
     */
    override suspend fun getFolder(
        courseId: String,
        folderId: String
    ): Either<CourseFolder, DataError.NetworkError> {
        return try {
            // toObject yields null when the document does not exist. The return in the elvis
            // branch leaves the function directly with NotFound.
            val folderDto = database
                .courseFolder(
                    courseId = courseId,
                    folderId = folderId
                )
                .get()
                .await()
                .toObject(CourseFolderDto::class.java)
                ?: return Either.Error(DataError.NetworkError.NotFound)

            Either.Success(folderDto.toCourseFolder())
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Rewrites name, description and visibility of request.folderId. Firestore update fails if
     * that document does not exist, which surfaces as an Error.
     */
    override suspend fun updateFolderInfo(
        uid: String,
        courseId: String,
        request: UpdateFolderRequest
    ): Either<Unit, DataError.NetworkError> {
        return try {

            // Applies the same Instructor-tag rule as createFolder, so an edit cannot remove
            // instructors from the visible tags.
            database.courseFolder(
                courseId = courseId,
                folderId = request.folderId
            ).update(
                CourseFolderDto.forFirestoreUpdate(
                    name = request.name,
                    description = request.description,
                    viewableByTags = (request.viewableByTags + ParticipantRole.Instructor.tag)
                        .distinct()
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Sets only the pin flag of one folder.
     */
    override suspend fun changeFolderPinStatus(
        courseId: String,
        folderId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError> {
        return try {

            database.courseFolder(
                courseId = courseId,
                folderId = folderId
            ).update(
                CourseFolderDto.forFirestoreUpdate(
                    isPinned = isPinned
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Re-parents a folder by changing its parentFolderId. No check that the new parent exists or
     * differs is made here.
     */
    override suspend fun moveFolderToFolder(
        courseId: String,
        folderId: String,
        newParentFolderId: String
    ): Either<Unit, DataError.NetworkError> {
        return try {

            database.courseFolder(
                courseId = courseId,
                folderId = folderId
            ).update(
                CourseFolderDto.forFirestoreUpdate(
                    parentFolderId = newParentFolderId
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Records newState together with uid as updatedBy, so the stored status always names who
     * changed it last.
     */
    override suspend fun changeFolderAvailabilityStatus(
        uid: String,
        courseId: String,
        folderId: String,
        newState: EntityUserStatus
    ): Either<Unit, DataError.NetworkError> {
        return try {

            database.courseFolder(
                courseId = courseId,
                folderId = folderId
            ).update(
                CourseFolderDto.forFirestoreUpdate(
                    status = UserStatusDto(
                        state = newState,
                        updatedBy = uid
                    )
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Brings a folder back as Published by uid and places it under parentFolderId.
     */
    override suspend fun restoreFromTrash(
        uid: String,
        courseId: String,
        folderId: String,
        parentFolderId: String,
    ): Either<Unit, DataError.NetworkError> {
        return try {
            val userStatus = UserStatusDto(
                state = EntityUserStatus.Published,
                updatedBy = uid
            )
            // The transaction holds a single write with no reads. The status change and the move
            // to parentFolderId land together or not at all.
            database.runTransaction { transaction ->
                transaction.update(
                    database
                        .courseFolder(
                            courseId = courseId,
                            folderId = folderId
                        ),
                    CourseFolderDto.forFirestoreUpdate(
                        status = userStatus,
                        parentFolderId = parentFolderId
                    )
                )
            }.await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    /**
     * Streams the course's InTrash folders, excluding those whose status was last set by "system".
     */
    override suspend fun getTrashedFoldersFlow(
        courseId: String
    ): Flow<Either<List<CourseFolder>, DataError.NetworkError>> = database
        .courseFolders(
            courseId
        )
        .whereEqualTo(
            "status.userStatus.state",
            EntityUserStatus.InTrash
        )
        .whereNotEqualTo(
            "status.userStatus.updatedBy",
            "system"
        )
        .snapshots()
        .map { snapshot ->
            runCatching {
                // A mapping failure yields an Error item for that snapshot, as in
                // getCourseFoldersFlow.
                snapshot
                    .toObjects(CourseFolderDto::class.java)
                    .map(CourseFolderDto::toCourseFolder)
            }.map<Either.Success<List<CourseFolder>>, List<CourseFolder>> {
              Either.Success(it)
            }.getOrElse {
              Either.Error<DataError.NetworkError>(
                  DataError.NetworkError.fromThrowable(it)
              )
            }
        }.catch {
          // After logging and emitting one Error, the flow completes.
          Log.e(
              TAG, "getTrashedFolders: Error", it
          )
          emit(
              Either.Error(
                  DataError.NetworkError.fromThrowable(it)
              )
          )
        }

    companion object {

        /**
         * Log tag used by createFolder and both flows. Other methods print stack traces instead.
         */
        private const val TAG = "CourseFolderRepositoryImpl"

    }

}
