/*
 * Serializable route whose inviteId is the course join dialog's only argument.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CourseJoinRoute(
    val inviteId: String
)
