/*
 * Holds a user's profile and derives first and last names by splitting fullName on single spaces.
 */
package com.alnovex.ospace.app.common.domain.models

data class UserProfile(
    val uid: String,
    val fullName: String,
    val username: String,
    val profilePicture: String? = null,
    val phoneNumber: String,
    val email: String,
    val bio: String,
    val isInstructor: Boolean,
) {
    val firstName: String
        get() = fullName.split(" ").first()

    /**
     * For "Ann Lee Smith" this gives "Lee", only the second part, and a one-word name gives an
     * empty string.
     */
    val lastName: String
        get() {
            val parts = fullName.split(" ")
            return if (parts.size > 1) parts[1] else ""
        }

    /**
     * Only uid counts here and in hashCode, so profiles that differ in any other field still
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserProfile
        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
