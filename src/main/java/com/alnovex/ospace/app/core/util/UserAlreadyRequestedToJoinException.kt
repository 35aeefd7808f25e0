/*
 * Exception with a fixed message and no parameters; catch it by type to tell this case apart.
 */
package com.alnovex.ospace.app.core.util

class UserAlreadyRequestedToJoinException:
    Exception("User is already requested to join in the group")
