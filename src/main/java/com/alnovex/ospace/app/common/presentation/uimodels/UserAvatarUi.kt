package com.alnovex.ospace.app.common.presentation.uimodels

/**
 * A model representing the minimal user data to be displayed in a small avatar.
 *
 * @property uid The user's unique identifier.
 * @property firstName The user's first name.
 * @property lastName The user's last name (optional).
 */
data class UserAvatarUi(
    val uid: String,
    val firstName: String,
    val lastName: String = ""
)
