/*
 * Fixed-message exception for a group that could not be found.
 */
package com.alnovex.ospace.app.core.util

class GroupNotFoundException: Exception("Group not found")
