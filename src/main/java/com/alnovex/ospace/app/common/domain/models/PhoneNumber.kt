/*
 * Pairs a number with its country code; equality needs both to match.
 */
package com.alnovex.ospace.app.common.domain.models

data class PhoneNumber(val number: String, val countryCode: String)
