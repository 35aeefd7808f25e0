/*
 * Serializable navigation key holding the course id, built by navigateToLinkInvitation.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class LinkInvitationRoute(val courseId: String)
