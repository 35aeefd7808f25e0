/*
 * Fixed-message exception signalling an invalid phone number.
 */
package com.alnovex.ospace.app.core.util

class InvalidPhoneNumberException: Exception("Phone number is not valid")
