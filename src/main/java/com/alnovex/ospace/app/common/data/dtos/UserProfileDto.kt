/*
 * Firestore shape of a user profile; all-default fields give Firestore the no-argument constructor
 * it needs to read documents.
 */
package com.alnovex.ospace.app.common.data.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * The getter annotation keeps the stored key as isInstructor, which Firestore would otherwise
 * derive as instructor from the is-prefixed getter.
 */
data class UserProfileDto(
    @DocumentId
    val uid: String = "",
    val username: String = "",
    val fullName: String = "",
    val bio: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val profilePicture: String? = null,
    @get:PropertyName("isInstructor")
    val isInstructor: Boolean = false,
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null,
)
