/*
 * Fixed-message exception for adding a user already in the group.
 */
package com.alnovex.ospace.app.core.util

class UserAlreadyInGroupException: Exception("User is already in the group")
