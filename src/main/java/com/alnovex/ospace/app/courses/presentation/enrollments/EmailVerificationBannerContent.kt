/*
 * Renders the email verification banner in an animated visibility scope and turns its two button
 * clicks into course list intents.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

@Composable
internal fun AnimatedVisibilityScope.EmailVerificationBannerContent(
    onIntent: (CourseListUiIntent) -> Unit,
) {
    // Both clicks are forwarded as intents rather than handled here; the confirmation is sent with
    // silent = false.
    EmailVerificationBanner(
        onResendEmailClick = { onIntent(CourseListUiIntent.ResendVerificationEmail) },
        onVerifiedEmailClick = {
            onIntent(
                CourseListUiIntent.IHaveVerifiedMyEmail(
                    silent = false
                )
            )
        },
    )
}
