/*
 * Pairs data and space limits with the current consumption of each.
 */
package com.alnovex.ospace.app.core.domain.models

data class UsagePlan(
	val id: String,
	val maxDataUsage: Long,
	val maxSpaceUsage: Long,
	val dataUsage: Long,
	val spaceUsage: Long,

	)
