/*
 * Bundles a group's name, info and default per-member open count as one value.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class AddGroupRequest(
    val name: String,
    val info: String,
    val defaultOpenCountPerMember: Int
)
