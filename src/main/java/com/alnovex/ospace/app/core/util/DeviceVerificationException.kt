/*
 * Fixed-message exception for a device refused use of an account.
 */
package com.alnovex.ospace.app.core.util

class DeviceVerificationException: Exception("This device is not allowed to use this account")
