/*
 * Maps the domain UserProfile field by field, renaming uid to id. firstName and lastName are
 * worked out from fullName again on every read, splitting on single spaces. So a name with two
 * spaces between its words, "first  last", gives lastName "" (the empty piece between the spaces),
 * and an empty fullName gives firstName "".
 */
package com.alnovex.ospace.app.me.presentation.overview.uimodels

import com.alnovex.ospace.app.common.domain.models.UserProfile

/**
 * The signed-in user's profile as the Me screen shows it. Every field has a default, so an empty
 * profile stands in until the real one is loaded.
 */
data class UserProfileUi(
    val id: String = "",
    val fullName: String = "",
    val username: String = "",
    val bio: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val profilePicture: String? = null,
) {
    /** The first word of fullName, as in UserProfile. */
    val firstName: String
        get() = fullName.split(" ").first()

    /** The second word of fullName, or "" for a single word, as in UserProfile. */
    val lastName: String
        get() = fullName.split(" ").getOrElse(1) { "" }
}

/**
 * profilePicture is copied as is, null included. No field is trimmed or given a default here.
 */
fun UserProfile.toUserProfileUi() = UserProfileUi(
    id = uid,
    fullName = fullName,
    username = username,
    bio = bio,
    email = email,
    phoneNumber = phoneNumber,
    profilePicture = profilePicture,
)
