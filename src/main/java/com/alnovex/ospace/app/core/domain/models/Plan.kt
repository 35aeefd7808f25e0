/*
 * Defines the domain plan and maps Firestore plan objects onto plans and usage plans, assigning
 * each field one to one under camelCase names.
 */
package com.alnovex.ospace.app.core.domain.models

import com.alnovex.ospace.app.core.data.remote.dtos.FirebasePlan
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUsagePlan
import java.util.Date

data class Plan(
	val id: String,
	val type: PlanType,
	val name: String,
	val maxDataUsage: Long,
	val maxSpaceUsage: Long,
	val startedAt: Date,
	val expiresAt: Date,
) 

/**
 * Unlike toPlan, this keeps current data and space usage alongside the limits, but drops type,
 * name and dates.
 */
fun FirebaseUsagePlan.toUsagePlan():UsagePlan {
	return UsagePlan(
		id = id,
		maxDataUsage = max_data_usage,
		maxSpaceUsage = max_space_usage,
		dataUsage = data_usage,
		spaceUsage = space_usage
	)
}
fun FirebasePlan.toPlan():Plan {
	return  Plan(
		id = id,
		type = type,
		name = name,
		maxDataUsage = max_data_usage,
		maxSpaceUsage = max_space_usage,
		startedAt = started_at,
		expiresAt = expires_at,
	)
}
