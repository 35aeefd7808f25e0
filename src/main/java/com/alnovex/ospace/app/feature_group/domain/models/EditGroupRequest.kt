/*
 * Same fields as AddGroupRequest, but as a separate type the two never compare equal.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class EditGroupRequest(
    val name: String,
    val info: String,
    val defaultOpenCountPerMember: Int
)
