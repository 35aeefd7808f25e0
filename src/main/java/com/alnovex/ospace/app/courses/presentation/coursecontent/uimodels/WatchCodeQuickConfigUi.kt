/*
 * Pairs a watch count with a duration given as an integer amount of a DurationUnit.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import kotlin.time.DurationUnit

data class WatchCodeQuickConfigUi(
    val watchCount: Int,
    val durationValue: Int,
    val durationUnit: DurationUnit
)
