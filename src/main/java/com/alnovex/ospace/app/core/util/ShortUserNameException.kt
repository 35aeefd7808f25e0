/*
 * Fixed-message exception signalling a name that is too short.
 */
package com.alnovex.ospace.app.core.util

class ShortUserNameException: Exception("Name is too short")
