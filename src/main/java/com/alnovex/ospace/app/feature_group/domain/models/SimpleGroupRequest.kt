package com.alnovex.ospace.app.feature_group.domain.models

/**
 * A group action that needs only who asks for it (leave, delete).
 */
data class SimpleGroupRequest(
    val userId: String
)
