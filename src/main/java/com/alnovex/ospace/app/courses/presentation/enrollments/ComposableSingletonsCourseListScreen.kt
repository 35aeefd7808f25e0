/*
 * Supplies fixed composable content for the course list screen: a lazy-list section header, four
 * primary-colored text labels for row-based slots, and two full-screen calls. One screen call uses
 * the screen's default arguments. The other builds a sample state from a remembered list of seven
 * enrollments, which it splits into three lists by pending status. String resources resolve at
 * composition time, so every label follows the current configuration.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.CourseUi
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.ParticipantUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

// Shared composable content used by the course list screen and its previews.
object ComposableSingletonsCourseListScreen {
  /**
   * Takes LazyItemScope as receiver, so it can be passed directly as item content in a lazy list.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(stringResource(R.string.active_courses), true)
  }

  /**
   * RowScope as receiver lets this text fill a row-based slot, and the primary color sets it apart
   * from body text.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.verify_now), color = MaterialTheme.colorScheme.primary)
  }

  /**
   * Same label as lambda_5, kept as a separate instance so each slot holds its own lambda.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.i_have_verified), color = MaterialTheme.colorScheme.primary)
  }

  /**
   * Follows the same pattern as the verify labels, only the string resource differs.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.resend_verification_email), color = MaterialTheme.colorScheme.primary)
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.i_have_verified), color = MaterialTheme.colorScheme.primary)
  }

  /**
   * Relies entirely on CourseListScreen's default parameters.
   */
  internal val lambda_6: @Composable () -> Unit = {
    CourseListScreen()
  }

  /**
   * remember keeps the enrollment list across recompositions, while uiState is rebuilt from its
   * current contents each time. The filters split the seven entries three ways: courses 9, 11 and
   * 13 have PendingStatus.None, courses 1 and 3 are Invitation, and courses 5 and 7 are
   * JoinRequest.
   */
  internal val lambda_7: @Composable () -> Unit = {
    val enrollments = remember {
        // mutableStateListOf makes reads of this list observable, so any change to it recomposes
        // this block and reruns the three filters.
        mutableStateListOf(EnrollmentUi(ParticipantUi("2",
            ParticipantRole.Instructor, PendingStatus.Invitation), CourseUi("1",
            "Advanced Java", "Master the advanced concepts of Java programming.", true,
            CourseVisibility.ParticipantsOnly, ""), false, 0), EnrollmentUi(ParticipantUi("4",
            ParticipantRole.Student, PendingStatus.Invitation), CourseUi("3", "Introduction to Kotlin",
            "Learn the basics of Kotlin programming language.", true,
            CourseVisibility.ParticipantsOnly, ""), false, 0), EnrollmentUi(ParticipantUi("6",
            ParticipantRole.Student, PendingStatus.JoinRequest), CourseUi("5",
            "AI Fundamentals With Python", "Learn the fundamentals of artificial intelligence with Python.", true,
            CourseVisibility.ParticipantsOnly, ""), false, 0), EnrollmentUi(ParticipantUi("8",
            ParticipantRole.Student, PendingStatus.JoinRequest), CourseUi("7", "Rust In Practice",
            "Learn how to use Rust in real-world applications.", true,
            CourseVisibility.ParticipantsOnly, ""), false, 0), EnrollmentUi(ParticipantUi("10",
            ParticipantRole.Assistant, PendingStatus.None), CourseUi("9", "Python for Data Science",
            "Learn how to use Python for data analysis and machine learning.", false,
            CourseVisibility.ParticipantsOnly, ""), true, 0), EnrollmentUi(ParticipantUi("12",
            ParticipantRole.Student, PendingStatus.None), CourseUi("11", "Web Development with React",
            "Build dynamic web applications using React.", true, CourseVisibility.Hidden, ""),
            true, 0), EnrollmentUi(ParticipantUi("14", ParticipantRole.Assistant,
            PendingStatus.None), CourseUi("13", "Android App Development",
            "Create mobile applications for Android devices.", false,
            CourseVisibility.ParticipantsOnly, ""), false, 0))
    }
    val uiState = CourseListUiState(UserAvatarUi("student1", "Ahmed"), false, false,
        enrollments.filter { it.participant.pendingStatus == PendingStatus.None }.toMutableList(),
        enrollments.filter { it.participant.pendingStatus == PendingStatus.Invitation }.toMutableList(),
        enrollments.filter { it.participant.pendingStatus == PendingStatus.JoinRequest }.toMutableList(),
        emptySet(), emptySet(), false)
    CourseListScreen(uiState)
  }
}
