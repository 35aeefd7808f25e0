/*
 * Checks canInteractWithPendingEnrollments of CourseListUiState against combinations of three
 * inputs: email verification, forced phone verification and phone verification.
 */
package com.alnovex.ospace.app.courses.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rule that gates answering invitations and cancelling join requests on the course list. */
class CanInteractWithPendingEnrollmentsTest {
    /**
     * Passes only the three verification flags to CourseListUiState and reads the derived
     * property, so each assertion below is one row of the rule's truth table.
     */
    private fun rule(email: Boolean, forced: Boolean, phone: Boolean) = CourseListUiState(
        isEmailVerified = email,
        forcePhoneNumberVerification = forced,
        isPhoneNumberVerified = phone,
    ).canInteractWithPendingEnrollments

    @Test
    fun aForcedPhoneVerificationBlocksUntilTheNumberIsVerified() {
        assertFalse(rule(email = true, forced = true, phone = false))
        assertTrue(rule(email = true, forced = true, phone = true))
        // unforced, an unverified number does not block
        assertTrue(rule(email = true, forced = false, phone = false))
        // an unverified email always blocks
        assertFalse(rule(email = false, forced = false, phone = true))
    }
}
