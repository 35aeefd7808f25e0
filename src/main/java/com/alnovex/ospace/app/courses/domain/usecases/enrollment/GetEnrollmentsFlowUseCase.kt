/*
 * Builds a live, sorted list of the signed-in user's enrollments, each tagged with the number of
 * pending members for its course. It reads the user id once from the session. It then combines two
 * repository flows, so a new emission from either one rebuilds the whole list. A failed count
 * lookup falls back to zero. A failed enrollment lookup is logged and becomes Either.Error(Unit).
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.logError
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class GetEnrollmentsFlowUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {

    suspend operator fun invoke(): Flow<Either<List<Enrollment>, Unit>> {
        // Only the first session value is read, so the returned flow stays tied to this uid even
        // if the session changes later; a new user needs a new invoke.
        val uid = localSessionManager.sessionFlow.first().uid

        return combine(
            enrollmentRepository.getEnrollmentsFlow(uid),
            enrollmentRepository.getInstructorPendingMembersCountsFlow(uid)
        ) { enrollmentsEither, pendingCountsEither ->
            return@combine when (enrollmentsEither) {
                is Either.Success -> {
                    val enrollments = enrollmentsEither.value.map { enrollment ->
                        val pendingCount = when (pendingCountsEither) {
                            is Either.Error -> 0

                            is Either.Success -> {
                                // Counts arrive as (course id, count) pairs. The first pair whose
                                // id matches this course wins, and no match gives 0.
                                pendingCountsEither.value
                                    .find { it.first == enrollment.course.id }
                                    ?.second ?: 0
                            }
                        }
                        enrollment.copy(pendingUsersCount = pendingCount)
                    }
                    // Pinned entries come first, then lower role ordinals, then the newest
                    // enrollment date. For example, two unpinned entries with the same role are
                    // ordered by the later date first.
                    Either.Success(
                        enrollments
                            .sortedWith(
                                compareByDescending<Enrollment> { it.isPinned }
                                    .thenBy { it.participant.role.ordinal }
                                    .thenByDescending { it.enrollmentDate }
                            )
                    )
                }

                is Either.Error -> {
                    logError("GetEnrollmentsFlowUseCase -> invoke: ${enrollmentsEither.error.reasonMessage}")
                    Either.Error(Unit)
                }
            }
        }
    }

}
