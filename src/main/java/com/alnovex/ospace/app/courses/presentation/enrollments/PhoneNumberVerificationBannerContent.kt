package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

/**
 * Verifying navigates away directly, but confirming sends an intent with fromTopAppBar = false,
 * which marks the banner as its source.
 */
@Composable
private fun AnimatedVisibilityScope.PhoneNumberVerificationBannerContent(
    onNavigateToVerifyPhoneNumber: () -> Unit,
    onIntent: (CourseListUiIntent) -> Unit,
) {
    PhoneNumberVerificationBanner(
        onVerifyPhoneNumberClicked = { onNavigateToVerifyPhoneNumber() },
        onHasVerifiedPhoneNumberClicked = {
            onIntent(
                CourseListUiIntent.IHaveVerifiedMyPhoneNumber(
                    fromTopAppBar = false
                )
            )
        }
    )
}
