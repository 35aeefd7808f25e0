/*
 * Fixed-message exception signalling that some input fields are empty.
 */
package com.alnovex.ospace.app.core.util

class EmptyFieldException: Exception("Some fields are empty")
