/*
 * Reads and writes course files in Firestore, plus one Cloud Functions callable for download
 * details. Live lists come from snapshot listeners whose errors become a final Error item;
 * one-shot calls await a task inside try/catch and return Either, logging each failure under TAG.
 * Creating a file writes the storage file, the course file and its configs in one batch; later
 * edits go through CourseFileDto.forFirestoreUpdate, and cancelling an upload marks the storage
 * file and every course file pointing at it. Watch codes use generated document ids as codes.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.snapshots
import com.google.firebase.functions.FirebaseFunctions
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import com.alnovex.ospace.app.courses.data.dtos.content.CourseFileDto
import com.alnovex.ospace.app.courses.data.dtos.content.FileConfigurationsDto
import com.alnovex.ospace.app.courses.data.dtos.content.WatchCodeConfigDto
import com.alnovex.ospace.app.courses.data.dtos.content.toCourseFile
import com.alnovex.ospace.app.courses.data.dtos.content.toFileConfiguration
import com.alnovex.ospace.app.courses.data.dtos.content.toFileConfigurationsDto
import com.alnovex.ospace.app.courses.data.dtos.content.toWatchCodeConfig
import com.alnovex.ospace.app.courses.data.dtos.responses.GetFileDownloadDetailsResponse
import com.alnovex.ospace.app.courses.data.dtos.storage.StorageFileDto
import com.alnovex.ospace.app.courses.data.dtos.storage.StorageProviderInfoDto
import com.alnovex.ospace.app.courses.data.dtos.storage.VariantDto
import com.alnovex.ospace.app.courses.data.dtos.storage.VariantMetadataDto
import com.alnovex.ospace.app.courses.data.utils.courseEnrollmentWatchCode
import com.alnovex.ospace.app.courses.data.utils.courseFile
import com.alnovex.ospace.app.courses.data.utils.courseFileConfigs
import com.alnovex.ospace.app.courses.data.utils.courseFiles
import com.alnovex.ospace.app.courses.data.utils.courseWatchCode
import com.alnovex.ospace.app.courses.data.utils.storageFile
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.content.FileDownloadDetails
import com.alnovex.ospace.app.courses.domain.models.content.WatchCodeConfig
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFileRequest
import com.alnovex.ospace.app.courses.domain.models.storage.StorageProviderName
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository

import java.util.Date

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * Course files are written by the client: Storage/{storageFileId} for the uploaded bytes, the
 * course file Courses/{courseId}/CourseFiles/{fileId} that points at it, and its
 * FileConfigs/configs. Download details come from the getFileDownloadDetails callable.
 */
class CourseFilesRepositoryImpl(
    private val functions: FirebaseFunctions,
    private val database: FirebaseFirestore
) : CourseFileRepository {

    companion object {
        /**
         * The log tag used by every error path below.
         */
        private const val TAG = "CourseFilesRepository"
    }

    /**
     * Each snapshot of the folder's published files becomes one Success list, or an Error when
     * mapping fails; the flow runs until the collector stops or the listener fails.
     */
    override suspend fun getCourseFilesFlow(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>?,
    ): Flow<Either<List<CourseFile>, DataError.NetworkError>> {
        // array-contains-any refuses an empty list: a participant without tags sees no file. Null
        // tags mean no tag filter.
        if (participantTags != null && participantTags.isEmpty()) {
            // For tags = [] this returns a single Success(emptyList()) and completes without
            // querying.
            return flowOf(Either.Success(emptyList()))
        }
        // Only Published files pass; with tags ["a", "b"] a file is kept when its viewableByTags
        // holds a or b.
        return database
            .courseFiles(courseId, parentFolderId)
            .whereEqualTo("status.userStatus.state", EntityUserStatus.Published)
            .let { query ->
                if (participantTags != null) query.whereArrayContainsAny("viewableByTags", participantTags)
                else query
            }
            .snapshots()
            .map { snapshot -> snapshot.toCourseFiles() }
            .catch {
                // catch sits after map, so a listener failure emits one Error and then ends the
                // flow; collectors must subscribe again to keep listening.
                Log.e(TAG, "getCourseFilesFlow: Error", it)
                emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
            }
    }

    /**
     * Lists trashed files, dropping those whose last status change was made by "system"; in
     * Firestore a not-equal filter also drops documents that lack updatedBy.
     */
    override suspend fun getTrashedFilesFlow(
        courseId: String,
    ): Flow<Either<List<CourseFile>, DataError.NetworkError>> = database
        .courseFiles(courseId)
        .whereEqualTo("status.userStatus.state", EntityUserStatus.InTrash)
        .whereNotEqualTo("status.userStatus.updatedBy", "system")
        .snapshots()
        .map { snapshot -> snapshot.toCourseFiles() }
        .catch {
            // Ends like the published list: one Error item, then completion.
            Log.e(TAG, "getTrashedFilesFlow: Error", it)
            emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
        }

    /**
     * A mapping failure in one snapshot becomes an Error item, and the flow stays subscribed.
     */
    private fun QuerySnapshot.toCourseFiles(): Either<List<CourseFile>, DataError.NetworkError> =
        try {
            // toObjects needs CourseFileDto to be constructible without arguments; one bad
            // document fails the whole snapshot, not just that file.
            Either.Success(toObjects(CourseFileDto::class.java).map(CourseFileDto::toCourseFile))
        } catch (e: Exception) {
            Log.e(TAG, "toCourseFiles: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Makes one read: a missing document gives NotFound, and any thrown failure becomes an Error.
     */
    override suspend fun getCourseFile(
        courseId: String,
        fileId: String,
    ): Either<CourseFile, DataError.NetworkError> =
        try {
            // toObject returns null for a missing document, and the elvis returns NotFound
            // straight out of the function.
            val courseFileDto = database.courseFile(courseId = courseId, fileId = fileId)
                .get()
                .await()
                .toObject(CourseFileDto::class.java)
                ?: return Either.Error(DataError.NetworkError.NotFound)

            Either.Success(courseFileDto.toCourseFile())
        } catch (e: Exception) {
            // If the coroutine was cancelled, this throws the cancellation instead of returning an
            // Error, so cancellation is never reported as a network failure; every catch below
            // does the same.
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseFile: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun getFileDownloadDetails(
        request: GetFileUrlRequest,
    ): Either<FileDownloadDetails, DataError.NetworkError> =
        try {
            // The request becomes JSON text through kotlinx serialization, then a JSONObject,
            // which is passed as the call's data.
            val result = functions.getHttpsCallable("getFileDownloadDetails")
                .call(JSONObject(Json.encodeToString(request)))
                .await()
            // The callable result is a map; it is decoded through its JSON text, so a missing or
            // unknown key fails the call.
            val responseJson = JSONObject(result.data as HashMap<*, *>).toString()
            val response = Json.decodeFromString<GetFileDownloadDetailsResponse>(responseJson)

            val downloadUrl = response.downloadUrl
            val fileSize = response.fileSize
            // Success needs all three: code OK plus both fields. Code OK with fileSize null still
            // gives ServerError.
            if (response.code == StatusCode.OK.code && downloadUrl != null && fileSize != null) {
                Either.Success(FileDownloadDetails(downloadUrl = downloadUrl, fileSize = fileSize))
            } else {
                // message is whatever the function sent, passed on as the ServerError's text.
                Either.Error(DataError.NetworkError.ServerError(response.message))
            }
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getFileDownloadDetails: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun getFileConfigurations(
        courseId: String,
        fileId: String,
    ): Either<FileConfigurations, DataError.NetworkError> =
        try {
            // Follows the same pattern as getCourseFile, for the file's configuration document.
            val fileConfigurationsDto = database.courseFileConfigs(courseId = courseId, fileId = fileId)
                .get()
                .await()
                .toObject(FileConfigurationsDto::class.java)
                ?: return Either.Error(DataError.NetworkError.NotFound)

            Either.Success(fileConfigurationsDto.toFileConfiguration())
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getFileConfigurations: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Writes one watch code for one file of the course and returns it as built locally, without
     * reading it back.
     */
    override suspend fun generateWatchCode(
        uid: String,
        courseId: String,
        fileId: String,
        watchCount: Int,
        validFor: Duration,
        description: String,
    ): Either<WatchCodeConfig, DataError.NetworkError> =
        try {
            // The code is the new document's generated id, so the code names its document.
            val reference = database.courseWatchCode(courseId)
            // expiresAt is now plus validFor: a validity of 2 hours adds 7,200,000 ms to the
            // current time.
            val watchCodeConfigDto = WatchCodeConfigDto(
                code = reference.id,
                description = description,
                watchCount = watchCount,
                creator = CreatorDto(uid),
                expiresAt = Date(System.currentTimeMillis() + validFor.inWholeMilliseconds),
                applicableFileIds = listOf(fileId)
            )
            // set replaces anything already stored at that path.
            reference.set(watchCodeConfigDto).await()

            Either.Success(watchCodeConfigDto.toWatchCodeConfig())
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "generateWatchCode: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * A published course file in the request's folder, viewable by the request's tags and always
     * by instructors.
     */
    private fun CreateFileRequest.toCourseFileDto(
        uid: String,
        storageFileId: String,
        fileStatus: UploadStatus,
        metadata: Map<String, Any>?,
    ) = CourseFileDto(
        storageFileId = storageFileId,
        name = name,
        description = description,
        creator = CreatorDto(uid),
        status = EntityStatusDto(
            userStatus = UserStatusDto(
                state = EntityUserStatus.Published,
                updatedBy = uid
            )
        ),
        viewableByTags = (visibility + ParticipantRole.Instructor.tag).distinct(),
        contentType = contentType,
        metadata = HashMap(metadata ?: emptyMap()),
        fileStatus = fileStatus,
        size = size,
        folderId = parentFolderId,
    )

    /**
     * Returns the new storage file id, not the course file id; the storage file starts as
     * Uploading, with a Firebase provider entry holding default info.
     */
    override suspend fun createNewFile(
        uid: String,
        courseId: String,
        courseInstructorUid: String,
        request: CreateFileRequest,
    ): Either<String, DataError.NetworkError> =
        try {
            // Both ids are generated before the write, so the storage file can name the course
            // file that references it. The upload worker stores the bytes under
            // {courseInstructorUid}/{storageFileId}/.
            val storageFileReference = database.storageFile()
            // A new reference with a generated id, used both for the course file and in the
            // storage file's references.
            val courseFileReference = database.courseFile(courseId)

            // The three documents are written together or not at all.
            database.runBatch { batch ->
                batch.set(
                    storageFileReference,
                    StorageFileDto(
                        checksum = request.fileChecksum,
                        contentType = request.contentType,
                        status = UploadStatus.Uploading,
                        variants = VariantMetadataDto(original = VariantDto(size = request.size)),
                        storageProviders = mapOf(StorageProviderName.Firebase.name to StorageProviderInfoDto()),
                        references = listOf(courseFileReference.path),
                        referencesCount = 1
                    )
                )
                // The course file starts as Uploading, like its storage file; the null metadata
                // becomes an empty map.
                batch.set(
                    courseFileReference,
                    request.toCourseFileDto(uid, storageFileReference.id, UploadStatus.Uploading, null)
                )
                // Configs are stored under the course file's generated id.
                batch.set(
                    database.courseFileConfigs(courseId = courseId, fileId = courseFileReference.id),
                    request.configurations.toFileConfigurationsDto()
                )
            }.await()

            // The caller hands the storage file id to the upload worker.
            Either.Success(storageFileReference.id)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "createNewFile: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Adds another course file that reuses an already stored file, with no upload.
     */
    override suspend fun createFileFromExistingFile(
        uid: String,
        courseId: String,
        courseInstructorUid: String,
        storageFileId: String,
        request: CreateFileRequest,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // A missing storage file returns NotFound before anything is written.
            val storageFileReference = database.storageFile(storageFileId)
            val storageFileDto = storageFileReference.get().await()
                .toObject(StorageFileDto::class.java)
                ?: return Either.Error(DataError.NetworkError.NotFound)

            // A new generated course file id; the existing storage file keeps its own id.
            val courseFileReference = database.courseFile(courseId)
            // distinct keeps each path listed once: two existing references plus the new path give
            // a count of 3.
            val references = (storageFileDto.references + courseFileReference.path).distinct()

            // The new course file takes the stored file's status and metadata, and the stored
            // file lists it among its references.
            database.runBatch { batch ->
                batch.set(
                    courseFileReference,
                    request.toCourseFileDto(
                        uid,
                        storageFileId,
                        storageFileDto.status,
                        storageFileDto.variants.original.metadata
                    )
                )
                // The new file gets its own configs from the request, not a copy of another
                // file's.
                batch.set(
                    database.courseFileConfigs(courseId = courseId, fileId = courseFileReference.id),
                    request.configurations.toFileConfigurationsDto()
                )
                // references and referencesCount are replaced together, so the count always equals
                // the list size written.
                batch.update(
                    storageFileReference,
                    "references", references,
                    "referencesCount", references.size,
                    "updatedAt", FieldValue.serverTimestamp()
                )
            }.await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "createFileFromExistingFile: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Name, description and tags go in one update. The Instructor tag is always added and kept
     * once, so tags ["a"] become ["a", Instructor tag].
     */
    override suspend fun updateCourseFileAndConfig(
        uid: String,
        courseId: String,
        fileId: String,
        request: UpdateFileRequest,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // update() fails for a missing file, so no configuration is written for it.
            database.courseFile(courseId = courseId, fileId = fileId).update(
                CourseFileDto.forFirestoreUpdate(
                    name = request.name,
                    description = request.description,
                    viewableByTags = (request.viewableByTags + ParticipantRole.Instructor.tag)
                        .distinct()
                )
            ).await()

            // set replaces the whole config document, so fields absent from request.config are not
            // kept.
            database.courseFileConfigs(courseId = courseId, fileId = fileId)
                .set(request.config.toFileConfigurationsDto())
                .await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "updateCourseFileAndConfig: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * A collection group query finds CourseFiles documents in every course that use this storage
     * file before anything is written.
     */
    override suspend fun cancelUpload(storageFileId: String): Either<Unit, DataError.NetworkError> =
        try {
            // The stored file and the course files made with it are marked Canceled together.
            val courseFiles = database.collectionGroup("CourseFiles")
                .whereEqualTo("storageFileId", storageFileId)
                .get()
                .await()

            // The storage file and each matching course file are updated in one batch, so they
            // change together or not at all.
            database.runBatch { batch ->
                batch.update(
                    database.storageFile(storageFileId),
                    "status", UploadStatus.Canceled,
                    "updatedAt", FieldValue.serverTimestamp()
                )
                // With no matching course files, only the storage file changes.
                courseFiles.documents.forEach { courseFile ->
                    batch.update(
                        courseFile.reference,
                        "fileStatus", UploadStatus.Canceled,
                        "updatedAt", FieldValue.serverTimestamp()
                    )
                }
            }.await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "cancelUpload: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * participantUid is a profile, and only its uid is used to place the code.
     */
    override suspend fun giveExtendedAccess(
        uid: String,
        courseId: String,
        fileId: String,
        participantUid: UserProfile,
        watchCount: Int,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // A watch code of the participant's enrollment, for this file only; its generated id
            // is the code.
            val code = database.collection("tmp").document().id
            // Calling document() on tmp makes only a local reference, so nothing is written to
            // tmp. No expiresAt is passed here, so the DTO's default applies.
            database.courseEnrollmentWatchCode(
                uid = participantUid.uid,
                courseId = courseId,
                watchCode = code
            ).set(
                WatchCodeConfigDto(
                    code = code,
                    description = "Extended access",
                    watchCount = watchCount,
                    creator = CreatorDto(uid),
                    applicableFileIds = listOf(fileId)
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "giveExtendedAccess: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Sets the state back to Published with uid as updatedBy, which also takes the file out of the
     * trash list.
     */
    override suspend fun restoreFromTrash(
        uid: String,
        courseId: String,
        fileId: String,
        parentFolderId: String,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // The status change and the move to parentFolderId are one update.
            database.courseFile(courseId = courseId, fileId = fileId).update(
                CourseFileDto.forFirestoreUpdate(
                    status = UserStatusDto(
                        state = EntityUserStatus.Published,
                        updatedBy = uid
                    ),
                    folderId = parentFolderId
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "restoreFromTrash: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Any state can be set. An InTrash state set here shows up in getTrashedFilesFlow unless uid
     * is "system".
     */
    override suspend fun changeFileAvailabilityStatus(
        uid: String,
        courseId: String,
        fileId: String,
        newState: EntityUserStatus,
    ): Either<Unit, DataError.NetworkError> =
        try {
            database.courseFile(courseId = courseId, fileId = fileId).update(
                CourseFileDto.forFirestoreUpdate(
                    status = UserStatusDto(
                        state = newState,
                        updatedBy = uid
                    )
                )
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "changeFileAvailabilityStatus: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Passes only isPinned to forFirestoreUpdate.
     */
    override suspend fun changeFilePinStatus(
        courseId: String,
        fileId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError> =
        try {
            database.courseFile(courseId = courseId, fileId = fileId).update(
                CourseFileDto.forFirestoreUpdate(isPinned = isPinned)
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "changeFilePinStatus: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Passes only the folder id; this call sets no status, so a trashed file moved this way stays
     * trashed.
     */
    override suspend fun moveFileToFolder(
        courseId: String,
        fileId: String,
        newParentFolderId: String,
    ): Either<Unit, DataError.NetworkError> =
        try {
            database.courseFile(courseId = courseId, fileId = fileId).update(
                CourseFileDto.forFirestoreUpdate(folderId = newParentFolderId)
            ).await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "moveFileToFolder: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
}
