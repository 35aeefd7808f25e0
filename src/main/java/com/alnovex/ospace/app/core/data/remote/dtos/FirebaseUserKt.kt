/*
 * Maps the Firestore DTOs onto domain models, passing fields by position.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.domain.models.UserPlan
import java.util.Date

fun FirebaseUser.toUser(): User {
    // Only id, phone number, names and token carry over; joined_at and status are dropped.
    return User(
        id,
        phone_number,
        first_name,
        last_name,
        token
    )
}

fun FirebaseUserPlan.toUserPlan(): UserPlan {
    // A null expires_at becomes the current time, and the plan's id is not copied.
    return UserPlan(
        base_plan,
        data_usage,
        max_data_usage,
        space_usage,
        max_space_usage,
        expires_at ?: Date()
    )
}
