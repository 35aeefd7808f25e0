package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

/**
 * Verifying navigates away directly, but confirming sends an intent with silent = false, so the
 * user hears back when the number is still unverified.
 */
@Composable
internal fun AnimatedVisibilityScope.PhoneNumberVerificationBannerContent(
    onNavigateToVerifyPhoneNumber: () -> Unit,
    onIntent: (CourseListUiIntent) -> Unit,
) {
    PhoneNumberVerificationBanner(
        onVerifyClick = { onNavigateToVerifyPhoneNumber() },
        onVerifiedPhoneNumberClick = {
            onIntent(
                CourseListUiIntent.IHaveVerifiedMyPhoneNumber(
                    silent = false
                )
            )
        }
    )
}
