/*
 * Carries the phone number, display name and roles for inviting someone into a group.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class InviteMemberRequest(
    val phoneNumber: String,
    val memberName: String,
    val roles: List<Role>
)
