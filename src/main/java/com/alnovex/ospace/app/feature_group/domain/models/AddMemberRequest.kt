/*
 * Bundles a user id with a member name and roles, which default to an empty string and an empty
 * list.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class AddMemberRequest(
    val userId: String,
    val memberName: String = "",
    val roles: List<Role> = listOf<Role>()
)
