/*
 * Tells a main plan from an extra plan in Plan.type.
 */
package com.alnovex.ospace.app.core.domain.models

enum class PlanType {
	MAIN_PLAN,
	EXTRA_PLAN,

}
