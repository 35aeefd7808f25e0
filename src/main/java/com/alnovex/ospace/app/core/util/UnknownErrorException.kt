/*
 * Fixed-message exception for a failure with no more specific cause.
 */
package com.alnovex.ospace.app.core.util

class UnknownErrorException: Exception("Unknown error occurred")
