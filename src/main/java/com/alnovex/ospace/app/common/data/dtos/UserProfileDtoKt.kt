/*
 * Converts user profiles between the Firestore DTO and the domain model, copying the same eight
 * fields in both directions.
 */
package com.alnovex.ospace.app.common.data.dtos

import com.alnovex.ospace.app.common.domain.models.UserProfile

/**
 * updatedAt and createdAt are not copied.
 */
fun UserProfileDto.toUserProfile() = UserProfile(
    uid = uid,
    fullName = fullName,
    username = username,
    profilePicture = profilePicture,
    phoneNumber = phoneNumber,
    email = email,
    bio = bio,
    isInstructor = isInstructor
)


fun UserProfile.toUserProfileDto() = UserProfileDto(
    uid = uid,
    username = username,
    fullName = fullName,
    profilePicture = profilePicture,
    phoneNumber = phoneNumber,
    email = email,
    bio = bio,
    isInstructor = isInstructor
)
