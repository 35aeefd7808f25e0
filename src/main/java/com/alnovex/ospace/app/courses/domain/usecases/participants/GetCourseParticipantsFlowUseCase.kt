/*
 * Merges three repository flows for one course (participants, invitations and join requests) into
 * a single flow of results. Each source's error is first rewrapped as an Unknown error whose
 * message names that source and includes the original error. The combined result is a success only
 * when all three latest values are successes. Otherwise the first failing source decides the
 * error, checked in the order participants, invitations, join requests. On success, participants
 * are sorted before being packed with the unchanged invitations and join requests.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError
import com.alnovex.ospace.app.common.domain.utils.isSuccess
import com.alnovex.ospace.app.courses.domain.models.enrollment.CourseParticipants
import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentParticipant
import com.alnovex.ospace.app.courses.domain.models.errors.GetCourseParticipantsFlowError
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Use case for fetching course participants as a flow
 */
class GetCourseParticipantsFlowUseCase(
    private val participantRepository: ParticipantRepository
) {
    /**
     * Fetches course participants as a flow
     *
     * @param courseId The ID of the course
     * @return Flow of Either containing CourseParticipants or an error
     */
    operator fun invoke(courseId: String): Flow<Either<CourseParticipants, GetCourseParticipantsFlowError>> {
        // combine emits nothing until every source has emitted at least once. After that, any
        // emission from one source re-runs the lambda with the latest value of all three, so the
        // whole result is rebuilt each time.
        return combine(
            participantRepository.getParticipantsFlow(courseId).map { result ->
                when (result) {
                    is Either.Success -> result
                    is Either.Error -> Either.Error(GetCourseParticipantsFlowError.Unknown("An unexpected error occurred while fetching course participants. ${result.error}"))
                }
            },
            participantRepository.getInvitations(courseId).map { result ->
                when (result) {
                    is Either.Success -> result
                    is Either.Error -> Either.Error(GetCourseParticipantsFlowError.Unknown("An unexpected error occurred while fetching course invitations. ${result.error}"))
                }
            },
            participantRepository.getJoinRequests(courseId).map { result ->
                when (result) {
                    is Either.Success -> result
                    is Either.Error -> Either.Error(GetCourseParticipantsFlowError.Unknown("An unexpected error occurred while fetching course join requests. ${result.error}"))
                }
            }
        ) { participantsResult, invitationsResult, joinRequestsResult ->
            when {
                // Sorting is by role ordinal ascending, then by display name descending. For
                // example, a role with ordinal 0 comes before ordinal 1, and within one role "Zoe"
                // comes before "Adam".
                participantsResult.isSuccess() && invitationsResult.isSuccess() && joinRequestsResult.isSuccess() -> {
                    // Sort participants by role ordinal and then by name (desc)
                    val participants = (participantsResult as Either.Success).value
                        .sortedWith(
                            compareBy<EnrollmentParticipant> { it.role.ordinal }
                                .thenByDescending {
                                    // ifEmpty falls back to fullName only for a zero-length
                                    // in-course name; a name made only of spaces is kept and used
                                    // for sorting.
                                    it.inCourseName.ifEmpty { it.fullName }
                                }
                        )

                    val invitations = (invitationsResult as Either.Success).value
                    val joinRequests = (joinRequestsResult as Either.Success).value

                    Either.Success(
                        CourseParticipants(
                            participants = participants,
                            invitations = invitations,
                            joinRequests = joinRequests
                        )
                    )
                }
                // This branch comes first, so a participants error outranks the others. If
                // invitations and join requests both fail, the invitations error is the one
                // returned.
                participantsResult.isError() -> {
                    // The fallback message is used only when the error is not a
                    // GetCourseParticipantsFlowError.
                    val error = (participantsResult as Either.Error).error as? GetCourseParticipantsFlowError
                        ?: GetCourseParticipantsFlowError.Unknown("Unexpected error in participants flow")
                    Either.Error(error)
                }
                invitationsResult.isError() -> {
                    val error = (invitationsResult as Either.Error).error as? GetCourseParticipantsFlowError
                        ?: GetCourseParticipantsFlowError.Unknown("Unexpected error in invitations flow")
                    Either.Error(error)
                }
                joinRequestsResult.isError() -> {
                    val error = (joinRequestsResult as Either.Error).error as? GetCourseParticipantsFlowError
                        ?: GetCourseParticipantsFlowError.Unknown("Unexpected error in join requests flow")
                    Either.Error(error)
                }
                else -> {
                    // Reached only when no earlier branch matched: not every result is a success
                    // and none counts as an error.
                    Either.Error(GetCourseParticipantsFlowError.Unknown("An unexpected error occurred while fetching course participants."))
                }
            }
        }
    }
}
