/*
 * Holds a country's name, short name and calling code, with Egypt as the default.
 */
package com.alnovex.ospace.app.core.domain.models

data class Country(
	val displayName: String,
	val shortName: String,
	val code: String,
) {
	/**
	 * For the default this reads "Egypt ( +20 ) ", trailing space included.
	 */
	val displayableText: String
		get() = "$displayName ( +$code ) "

	companion object {
		val default = Country(
			displayName = "Egypt",
			shortName = "EG",
			code = "20"
		)
	}
}
