/*
 * Fixed-message exception; its text hardcodes 25, matching FREE_PLAN_MEMBERS_LIMIT.
 */
package com.alnovex.ospace.app.core.util

class FreePlanMembersLimitationException: Exception("You can't add more than 25 member with the free plan")
