/*
 * Fixed-message exception for a repeated password that differs from the first.
 */
package com.alnovex.ospace.app.core.util

class MatchedPasswordException: Exception("Repeated password don't match")
