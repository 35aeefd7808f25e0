/*
 * Declares course-level administration: reading settings, tags and invite-link configurations,
 * creating a course, updating settings, moving a course to trash, and managing invitation links.
 * Every call is a one-shot suspend function that returns an Either of the result or a
 * DataError.NetworkError. The interface offers no Flow-based observation.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.CourseSettings
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.models.course.InviteLinkConfig
import com.alnovex.ospace.app.courses.domain.models.requests.CreateCourseRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateCourseSettingsRequest
import kotlin.Unit

interface CourseManagementRepository {

    // Read operations
    suspend fun getCourseSettings(
        courseId: String,
    ): Either<CourseSettings, DataError.NetworkError>

    /**
     * Returns all of a course's tags as a list in a single response.
     */
    suspend fun getCourseTags(
        courseId: String,
    ): Either<List<CourseTag>, DataError.NetworkError>

    /**
     * Returns every invite-link config of the course, while getCourseDefaultLinkInvitationConfig
     * returns just one.
     */
    suspend fun getCourseLinkInvitationConfigs(
        courseId: String,
    ): Either<List<InviteLinkConfig>, DataError.NetworkError>

    /**
     * The only read here keyed by inviteId rather than courseId, so an invite can be resolved
     * without knowing its course.
     */
    suspend fun getCourseLinkInvitationByInviteId(
        inviteId: String,
    ): Either<InviteLinkConfig, DataError.NetworkError>

    suspend fun getCourseDefaultLinkInvitationConfig(
        courseId: String,
    ): Either<InviteLinkConfig, DataError.NetworkError>

    // Write operations
    suspend fun createNewCourse(
        request: CreateCourseRequest,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Requires the acting uid, unlike createNewCourse, which takes only its request.
     */
    suspend fun updateCourseSettings(
        uid: String,
        courseId: String,
        request: UpdateCourseSettingsRequest,
    ): Either<Unit, DataError.NetworkError>

    // Operations
    suspend fun moveCourseToTrash(
        uid: String,
        courseId: String,
    ): Either<Unit, DataError.NetworkError>

    /**
     * The only write here that returns a String on success instead of Unit.
     */
    suspend fun revokeInvitationLink(
        courseId: String,
    ): Either<String, DataError.NetworkError>

    /**
     * Both Boolean options must be given on every call, even when only one of them changes.
     */
    suspend fun saveCourseLinkInvitationConfig(
        courseId: String,
        inviteId: String,
        autoApproveInvitees: Boolean,
        letParticipantEnterTheirName: Boolean,
    ): Either<Unit, DataError.NetworkError>
}
