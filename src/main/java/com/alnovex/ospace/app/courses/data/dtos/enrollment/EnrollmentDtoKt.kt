/*
 * Converts a stored enrollment into the domain Enrollment. It copies participant fields one by one
 * and derives the role, ownership and enrollment date, which the document does not hold directly.
 */
package com.alnovex.ospace.app.courses.data.dtos.enrollment

import com.alnovex.ospace.app.courses.data.dtos.toEntityStatus
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentCourse
import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentParticipant
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import java.util.Date

/**
 * Participant tags without a "role:" entry give the Student role (ParticipantRole.fromTag).
 */
fun EnrollmentDto.toEnrollment(): Enrollment {
    // Only the instructor's id is carried over. The role comes from the first tag that starts with
    // "role:", and fromTag gets an empty string when no tag matches. isOwner is true when the
    // participant's uid equals the instructor id. A null createdAt falls back to the current time.
    return Enrollment(
        course = EnrollmentCourse(
            id = course.id,
            name = course.name,
            description = course.description,
            visibility = course.visibility,
            instructor = Creator(
                id = course.instructor.id,
            ),
            status = course.status.toEntityStatus()
        ),
        participant = EnrollmentParticipant(
            uid = participant.uid,
            username = participant.username,
            phoneNumber = participant.phoneNumber,
            email = participant.email,
            profilePicture = participant.profilePicture,
            fullName = participant.fullName,
            bio = participant.bio,
            inCourseName = participant.inCourseName,
            role = participant.tags.firstOrNull { it.startsWith("role:") }.orEmpty().run(ParticipantRole.Companion::fromTag),
            tags = participant.tags,
            pendingStatus = participant.pendingStatus,
            isOwner = participant.uid == course.instructor.id
        ),
        isPinned = isPinned,
        enrollmentDate = createdAt ?: Date()
    )
}
