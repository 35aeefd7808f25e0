/*
 * Fixed-message exception for inviting a user who already has an invitation.
 */
package com.alnovex.ospace.app.core.util

class UserAlreadyInvitedToToJoinException: Exception("User is already invited to join in the group")
