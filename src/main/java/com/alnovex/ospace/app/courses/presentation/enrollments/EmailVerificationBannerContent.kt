package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

@Composable
private fun AnimatedVisibilityScope.EmailVerificationBannerContent(
    onIntent: (CourseListUiIntent) -> Unit,
) {
    EmailVerificationBanner(
        onResendVerificationClicked = { onIntent(CourseListUiIntent.ResendVerificationEmail) },
        onHasVerifiedMyEmailClicked = {
            onIntent(
                CourseListUiIntent.IHaveVerifiedMyEmail(
                    fromTopAppBar = false
                )
            )
        },
    )
}
