package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.entities.CourseEntity
import com.alnovex.ospace.app.courses.data.entities.ParticipantInfoEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.errors.GetEnrollmentError
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Usecase to fetch detailed information regarding an enrollment from a remote source.
 * Enrollments that are fetched successfully are cached to local storage.
 */
class GetEnrollmentFlowUseCase(
    private val enrollmentRepository: EnrollmentRepository,
    private val localSessionManager: LocalSessionManager,
    private val courseLocalDatabase: CourseLocalDatabase
) {

    /**
     * Suspends until the session flow emits once, then returns a flow that turns each enrollment
     * emission from the repository into a Success or a GetEnrollmentError. Nothing is fetched or
     * written until the returned flow is collected.
     */
    suspend operator fun invoke(enrollmentId: String): Flow<Either<Enrollment, GetEnrollmentError>> {
        // The uid is read once here, so the returned flow keeps querying with this user even if
        // the session changes later.
        val userId = localSessionManager.sessionFlow.first().uid
        // Because map is lazy, the database write runs on the collector's coroutine once per
        // Success emission. An exception thrown by updateDatabase reaches the collector instead of
        // becoming an Either.Error.
        return enrollmentRepository.getEnrollmentByIdFlow(userId, enrollmentId).map {
            // Both a null success value and a NotFound data error become EnrollmentNotFound. Any
            // other data error becomes Unknown and carries its reason message.
            when (it) {
                is Either.Success -> {
                    // A missing enrollment document arrives as a null value.
                    val enrollment = it.value
                        ?: return@map Either.Error(GetEnrollmentError.EnrollmentNotFound)
                    // Save to local storage
                    updateDatabase(enrollment)
                    // Emitted only after updateDatabase returns, so a collector that sees this
                    // value can read the cached course and participant rows.
                    Either.Success(enrollment)
                }

                is Either.Error -> Either.Error(
                    when (val error = it.error) {
                        is DataError.NetworkError.NotFound -> GetEnrollmentError.EnrollmentNotFound
                        else -> GetEnrollmentError.Unknown(error.reasonMessage)
                    }
                )
            }
        }
    }

    /**
     * Upserts two rows by reading first and then choosing insert or update: the course row keyed
     * by course id, then the participant row. Each updatedAt takes its own
     * System.currentTimeMillis call, so the two rows can differ by a few milliseconds.
     */
    private suspend fun GetEnrollmentFlowUseCase.updateDatabase(enrollment: Enrollment) {
        // Save to local storage
        val courseId = enrollment.course.id

        // First, update the course table
        val courseEntity = courseLocalDatabase.courseDao().getCourseById(courseId)
        // The instructorUid comes from the enrollment only when the row is new. The update branch
        // keeps the stored instructorUid and refreshes just the name, description and timestamp.
        if (courseEntity == null) {
            // Insert new course
            courseLocalDatabase.courseDao().insertCourse(
                CourseEntity(
                    id = courseId,
                    instructorUid = enrollment.course.instructor.id,
                    name = enrollment.course.name,
                    description = enrollment.course.description,
                    updatedAt = System.currentTimeMillis()
                )
            )
        } else {
            // Update existing course
            courseLocalDatabase.courseDao().updateCourse(
                courseEntity.copy(
                    name = enrollment.course.name,
                    description = enrollment.course.description,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }


        // Then update the participant info table
        val participantInfo = courseLocalDatabase.participantInfoDao()
            .getParticipantInfoByCourseId(courseId)

        // The lookup uses the course id alone. If a row for this course already exists, it keeps
        // its stored uid while every other participant field is overwritten from this enrollment.
        // So a row stored with uid A ends up with uid A and participant B's email and tags.
        if (participantInfo == null) {
            // Insert new participant info
            courseLocalDatabase.participantInfoDao().insertParticipantInfo(
                ParticipantInfoEntity(
                    uid = enrollment.participant.uid,
                    courseId = courseId,
                    username = enrollment.participant.username,
                    phoneNumber = enrollment.participant.phoneNumber,
                    email = enrollment.participant.email,
                    fullName = enrollment.participant.fullName,
                    inCourseName = enrollment.participant.inCourseName,
                    tags = enrollment.participant.tags,
                    updatedAt = System.currentTimeMillis()
                )
            )
        } else {
            // Update existing participant info
            courseLocalDatabase.participantInfoDao().updateParticipantInfo(
                participantInfo.copy(
                    username = enrollment.participant.username,
                    phoneNumber = enrollment.participant.phoneNumber,
                    email = enrollment.participant.email,
                    fullName = enrollment.participant.fullName,
                    inCourseName = enrollment.participant.inCourseName,
                    tags = enrollment.participant.tags,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }

    }
}
