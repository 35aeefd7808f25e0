/*
 * Pairs a participant identifier with a watch count for display.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

data class ExtendedAccessConfigUi(
    val participantIdentifier: String,
    val watchCount: Int
)
