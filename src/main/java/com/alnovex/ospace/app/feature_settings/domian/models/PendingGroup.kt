package com.alnovex.ospace.app.feature_settings.domian.models

/**
 * A group the user is invited to or asked to join.
 */
data class PendingGroup(
    val id: String,
    val name: String,
    val type: PendingGroupType
)
