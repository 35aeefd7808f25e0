/*
 * Holds the headphone settings: enabled, microphone required and current user excluded, all off by
 * default.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

data class HeadphoneConfigUi(
    val isEnabled: Boolean = false,
    val isMicRequired: Boolean = false,
    val isCurrentUserExcluded: Boolean = false,
)
