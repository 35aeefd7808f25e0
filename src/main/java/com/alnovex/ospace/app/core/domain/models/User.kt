/*
 * Holds a user's id, phone, name and token, and derives display forms from them.
 */
package com.alnovex.ospace.app.core.domain.models

import com.alnovex.ospace.app.core.util.formattedPhoneNumber

data class User(
	val uid: String,
	val phoneNumber: String,

	val firstName: String,
	val lastName: String,

	val token: String
) {
	/**
	 * A plus is added before formatting, so phoneNumber is expected without one.
	 */
	val formattedPhoneNumber = "+$phoneNumber".formattedPhoneNumber()

	/**
	 * trim drops the gap when a name is empty, so "Ann " becomes "Ann".
	 */
	val displayName = "$firstName $lastName".trim()
}
