/*
 * Fixed-message exception signalling that running on an emulator is refused.
 */
package com.alnovex.ospace.app.core.util

class EmulatorNotAllowedException: Exception("Emulator is not allowed")
