/*
 * Membership state; EnrollmentParticipant treats every value except None as pending.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

enum class PendingStatus {
    Invitation,
    JoinRequest,
    AutoAcceptedJoinRequest,
    None
}
