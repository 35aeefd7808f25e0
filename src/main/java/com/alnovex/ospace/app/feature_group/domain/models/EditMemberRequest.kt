/*
 * Same fields as AddMemberRequest, but with no defaults, so callers must pass all three.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class EditMemberRequest(
    val userId: String,
    val memberName: String,
    val roles: List<Role>
)
