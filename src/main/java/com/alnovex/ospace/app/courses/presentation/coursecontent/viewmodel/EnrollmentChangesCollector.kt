/*
 * Turns each enrollment result from a flow into view-model state or one-shot UI events. A
 * published course fills the instructor id and enrollment summary in _uiState. An unpublished
 * course or a missing enrollment sends a NavigateBack event on _uiEventsChannel with a reason, and
 * an unknown error sends a snackbar and clears the summary.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.errors.GetEnrollmentError
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseContentNavigateBackReason
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.toEnrollmentSummary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class EnrollmentChangesCollector(private val viewModel: CourseContentViewModel) :
    FlowCollector<Either<Enrollment, GetEnrollmentError>> {
    /**
     * Success and EnrollmentNotFound return early, so only the Unknown error falls through to the
     * summary reset at the end.
     */
    override suspend fun emit(value: Either<Enrollment, GetEnrollmentError>) {
        when (value) {
            is Either.Success -> {
                val enrollment = value.value
                // Any user status other than Published is handled as the course having been
                // deleted.
                if (enrollment.course.status.userStatus.state == EntityUserStatus.Published)
                    viewModel._uiState.update {
                        it.copy(courseInstructorUid = enrollment.course.instructor.id, enrollmentSummary = enrollment.toEnrollmentSummary())
                    }
                else {
                    viewModel._uiEventsChannel.send(
                        CourseContentUiEvent.NavigateBack(
                            CourseContentNavigateBackReason.CourseDeleted
                        )
                    )
                }

                return
            }

            is Either.Error -> {
                when (value.error) {
                    GetEnrollmentError.EnrollmentNotFound -> {
                        // This flag tells the user's own departure apart from removal by someone
                        // else; when it is false, the same missing-enrollment error is reported as
                        // UserRemoved.
                        if (viewModel.uiState.value.isUserProceededToLeave) {
                            viewModel._uiEventsChannel.send(
                                CourseContentUiEvent.NavigateBack(
                                    CourseContentNavigateBackReason.UserLeft
                                )
                            )
                        } else {
                            viewModel._uiEventsChannel.send(
                                CourseContentUiEvent.NavigateBack(
                                    CourseContentNavigateBackReason.UserRemoved
                                )
                            )
                        }

                        return
                    }

                    is GetEnrollmentError.Unknown -> {
                        viewModel._uiEventsChannel.send(
                            CourseContentUiEvent.ShowSnackbar(
                                UiText.StringResource(resId = R.string.error_unknown_error_happened)
                            )
                        )
                    }
                }
            }
        }

        // This is reached only after an Unknown error, so the summary no longer keeps data from an
        // earlier success.
        viewModel._uiState.update {
            it.copy(enrollmentSummary = null)
        }
    }
}
