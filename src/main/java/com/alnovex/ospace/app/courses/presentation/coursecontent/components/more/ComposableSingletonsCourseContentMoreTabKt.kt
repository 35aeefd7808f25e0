/*
 * Holds two composable lambdas in fields. The first draws the course "more" tab with a fixed
 * sample enrollment. The second wraps the first in a Material Surface.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.more

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.alnovex.ospace.app.common.presentation.utils.formatted
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary

import java.util.Date

object ComposableSingletonsCourseContentMoreTabKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        CourseContentMoreTab(
            enrollment = EnrollmentSummary(
                courseName = "Advanced Kotlin Programming",
                courseDescription = "Dive deep into Kotlin with this advanced course that covers coroutines, clean architecture, and best practices.",
                enrollmentDate = Date().formatted("EEE, MMM d, yyyy"),
                participantFullName = "Jane Doe",
                participantRole = ParticipantRole.Instructor,
                isCourseOwner = true,
                isPinned = true
            )
        )
    }

    /**
     * Surface supplies the theme's background and content color behind the tab.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Surface { lambda_1() }
    }
}
