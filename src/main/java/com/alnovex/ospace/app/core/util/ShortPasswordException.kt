/*
 * Fixed-message exception signalling a password that is too short.
 */
package com.alnovex.ospace.app.core.util

class ShortPasswordException: Exception("Password is too short")
