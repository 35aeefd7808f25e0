/*
 * Manages courses for the app through Firebase. Course creation goes through a callable Cloud
 * Function. Trashing, settings, invite links and tags are read and written directly in Firestore,
 * at references built by the courses data utils helpers. Each method catches any exception and
 * returns it as an Either.Error built by fromThrowable, logging it under TAG. The default invite
 * link is a document keyed by the course id, and its inviteId field holds the public link id.
 * Revoking the link rotates that field, and lookups by link id search every course's invites for
 * it.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.alnovex.ospace.app.common.data.dtos.SimpleHttpResponse
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import com.alnovex.ospace.app.courses.data.dtos.content.WatchCodeConfigDto
import com.alnovex.ospace.app.courses.data.dtos.course.CourseDto
import com.alnovex.ospace.app.courses.data.dtos.course.CourseInfoDto
import com.alnovex.ospace.app.courses.data.dtos.course.CourseTagDto
import com.alnovex.ospace.app.courses.data.dtos.course.InviteLinkConfigDto
import com.alnovex.ospace.app.courses.data.dtos.course.toCourseInfo
import com.alnovex.ospace.app.courses.data.dtos.course.toCourseInfoDto
import com.alnovex.ospace.app.courses.data.dtos.course.toCourseLinkInvitation
import com.alnovex.ospace.app.courses.data.dtos.course.toCourseTag
import com.alnovex.ospace.app.courses.data.utils.course
import com.alnovex.ospace.app.courses.data.utils.courseDefaultWatchCode
import com.alnovex.ospace.app.courses.data.utils.courseInfoSettings
import com.alnovex.ospace.app.courses.data.utils.courseLinkInvite
import com.alnovex.ospace.app.courses.data.utils.courseLinkInviteByInviteId
import com.alnovex.ospace.app.courses.data.utils.courseLinkInvites
import com.alnovex.ospace.app.courses.data.utils.courseTags
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.course.CourseSettings
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.models.course.InviteLinkConfig
import com.alnovex.ospace.app.courses.domain.models.requests.CreateCourseRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateCourseSettingsRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * Holds no mutable state of its own, so each call depends only on its arguments and on the two
 * injected Firebase clients.
 */
class CourseManagementRepositoryImpl(
    private val functions: FirebaseFunctions,
    private val database: FirebaseFirestore
) : CourseManagementRepository {

    companion object {
        private const val TAG = "CourseRepositoryImpl"
    }

    /**
     * Encodes the request with kotlinx serialization and passes it to the callable as a
     * JSONObject. It then rebuilds the response map as JSON text so it can be decoded as a
     * SimpleHttpResponse. Only a code equal to StatusCode.Created counts as success. Any other
     * code becomes a ServerError that carries the server's message.
     */
    override suspend fun createNewCourse(request: CreateCourseRequest): Either<Unit, DataError.NetworkError> =
        try {
            val callable = functions.getHttpsCallable("createNewCourse")
            val requestString = Json.encodeToString(request)
            val response = callable.call(JSONObject(requestString)).await()
            // If the function's data is not a map, this cast throws, and the catch below turns
            // that into an error result.
            val responseJsonObject = JSONObject(response.data as HashMap<*, *>)
            val simpleHttpResponse =
                Json.decodeFromString<SimpleHttpResponse>(responseJsonObject.toString())
            if (simpleHttpResponse.code == StatusCode.Created.code)
                Either.Success(Unit)
            else
                Either.Error(DataError.NetworkError.ServerError(simpleHttpResponse.message))
        } catch (e: Exception) {
            // Rethrows a CancellationException if the coroutine was cancelled, so cancellation is
            // not reported as an ordinary network error. The same check opens every catch block
            // below.
            coroutineContext.ensureActive()
            Log.e(TAG, "createNewCourse: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun moveCourseToTrash(
        uid: String,
        courseId: String
    ): Either<Unit, DataError.NetworkError> {
        return try {
            // The DTO carries only the new status, so the course is marked as in trash by the
            // given user rather than deleted.
            val courseDto = CourseDto.forFirestoreUpdate(
                status = UserStatusDto(
                    state = EntityUserStatus.InTrash,
                    updatedBy = uid
                )
            )
            // A Firestore update fails when the document does not exist, so an unknown courseId
            // ends in the catch branch.
            database.course(courseId).update(courseDto).await()
            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "moveCourseToTrash: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    override suspend fun getCourseSettings(courseId: String): Either<CourseSettings, DataError.NetworkError> =
        try {
            // coroutineScope lets the two reads run in parallel. If either read fails, the other
            // is cancelled and the exception reaches the outer catch.
            coroutineScope {
                val courseInfoFetchedFromSubCollection = database.courseInfoSettings(courseId)
                val deferredCourseInfo =
                    async { courseInfoFetchedFromSubCollection.get().await() }

                val watchCodeConfigFetchedFromSubCollection =
                    database.courseDefaultWatchCode(courseId)
                val deferredWatchCodeConfig =
                    async { watchCodeConfigFetchedFromSubCollection.get().await() }

                val courseInfoDocument = deferredCourseInfo.await()
                // A missing info or watch-code document throws here. The caller then gets an error
                // from fromThrowable, not the NotFound result used by the invite lookups.
                val courseInfoDto = courseInfoDocument.toObject(CourseInfoDto::class.java)
                    ?: throw IllegalStateException("Course Info Not Found")

                val watchCodeConfigDocument = deferredWatchCodeConfig.await()
                val watchCodeConfigDto =
                    watchCodeConfigDocument.toObject(WatchCodeConfigDto::class.java)
                        ?: throw IllegalStateException("WatchCode Not Found")

                // The settings merge two documents: course info from the info settings document,
                // and the per-participant view limit taken from the default watch code's
                // watchCount.
                Either.Success(
                    CourseSettings(
                        courseInfo = courseInfoDto.toCourseInfo(),
                        maxViewCountForFilePerParticipant = watchCodeConfigDto.watchCount
                    )
                )
            }
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseSettings: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun updateCourseSettings(
        uid: String,
        courseId: String,
        request: UpdateCourseSettingsRequest
    ): Either<Unit, DataError.NetworkError> =
        try {
            val courseInfoSettings = database.courseInfoSettings(courseId)
            val courseInfoDto = request.info.toCourseInfoDto()

            val courseDefaultWatchCode = database.courseDefaultWatchCode(courseId)
            val requestedMaximumWatchForFilePerParticipant =
                request.maxViewCountForFilePerParticipant

            // A batch commits both writes together or neither, so the info and the view limit
            // cannot end up out of step.
            database.runBatch { batch ->
                batch.set(courseInfoSettings, courseInfoDto, SetOptions.merge())
                // Unlike the merged set, this update requires the watch-code document to exist. If
                // it is missing, the whole batch fails, and the info write is not applied either.
                batch.update(
                    courseDefaultWatchCode,
                    "watchCount",
                    requestedMaximumWatchForFilePerParticipant
                )
            }.await()

            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "updateCourseSettings: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun getCourseLinkInvitationConfigs(courseId: String): Either<List<InviteLinkConfig>, DataError.NetworkError> =
        try {
            // Reads every document in the course's invite collection. An empty collection yields
            // an empty list and still counts as success.
            val inviteLinkConfiguration: List<InviteLinkConfig> =
                database.courseLinkInvites(courseId).get().await()
                    .toObjects(InviteLinkConfigDto::class.java)
                    .map { it.toCourseLinkInvitation() }
            Either.Success(inviteLinkConfiguration)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseLinkInvitationConfigs: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }


    override suspend fun saveCourseLinkInvitationConfig(
        courseId: String,
        inviteId: String,
        autoApproveInvitees: Boolean,
        letParticipantEnterTheirName: Boolean
    ): Either<Unit, DataError.NetworkError> =
        try {
            // Only these two fields are changed. Other invite settings on the document are left as
            // stored. The default invite is stored under the course's own id (inviteId is the
            // link's current id, which changes on revoke, not its document id).
            database.courseLinkInvite(courseId, courseId).update(
                "autoApproveInvitees", autoApproveInvitees,
                "letParticipantEnterTheirName", letParticipantEnterTheirName
            ).await()
            // Like the other updates, this fails when the default invite document has not been
            // created yet.
            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "saveCourseLinkInvitationConfig: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }


    override suspend fun getCourseDefaultLinkInvitationConfig(courseId: String): Either<InviteLinkConfig, DataError.NetworkError> =
        try {
            // The default invite document is stored under the course's own id
            val inviteLinkConfigDto =
                database.courseLinkInvite(courseId, courseId).get().await()
                    .toObject(InviteLinkConfigDto::class.java)
                    ?: return Either.Error(DataError.NetworkError.NotFound)

            Either.Success(inviteLinkConfigDto.toCourseLinkInvitation())
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseDefaultLinkInvitationConfig: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    override suspend fun getCourseLinkInvitationByInviteId(
        inviteId: String
    ): Either<InviteLinkConfig, DataError.NetworkError> =
        try {
            // Logs the requested invite id at debug level before the lookup.
            Log.d(TAG, "getCourseLinkInvitationByInviteId: $inviteId")
            // The query helper is given only the invite id, since the course it belongs to is not
            // known to the caller here.
            val resultInCollectionGroup = database.courseLinkInviteByInviteId(inviteId).get().await()

            // Only the first matching document is used. No match gives NotFound, and if several
            // documents share the id, the rest are ignored.
            val inviteLinkConfigDto =
                resultInCollectionGroup.firstOrNull()?.toObject(InviteLinkConfigDto::class.java)
                    ?: return Either.Error(DataError.NetworkError.NotFound)

            Either.Success(inviteLinkConfigDto.toCourseLinkInvitation())
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseLinkInvitationByInviteId: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Replaces the link id on the default invite and returns the new value, so the caller can
     * build the new link. After this, lookups by the old id find nothing.
     */
    override suspend fun revokeInvitationLink(courseId: String): Either<String, DataError.NetworkError> =
        try {
            // Generates a fresh random document id to use as the new invite id
            val newInviteId = database.collection("tmp").document().id

            // If the default invite document is missing, this update throws and the generated id
            // is discarded. The caller then receives an error rather than an id that was never
            // stored.
            database.courseLinkInvite(
                courseId = courseId,
                inviteId = courseId
            ).update("inviteId", newInviteId).await()

            Either.Success(newInviteId)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "revokeInvitationLink: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Reads every tag document of the course and maps each DTO to a domain CourseTag. A course
     * with no tags gives an empty list.
     */
    override suspend fun getCourseTags(courseId: String): Either<List<CourseTag>, DataError.NetworkError> =
        try {
            val courseTags = database.courseTags(courseId).get().await()
                .toObjects(CourseTagDto::class.java)
                .map { it.toCourseTag() }

            Either.Success(courseTags)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "getCourseTags: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
}
