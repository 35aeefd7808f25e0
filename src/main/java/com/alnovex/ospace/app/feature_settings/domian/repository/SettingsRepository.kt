/*
 * Declares the suspend data calls the settings feature needs, each returning a Resource. They load
 * a user's usage plan together with the list of plans, count and list pending groups, and cancel,
 * accept or decline a group for a given user and group id.
 */
package com.alnovex.ospace.app.feature_settings.domian.repository

import com.alnovex.ospace.app.core.domain.models.Plan
import com.alnovex.ospace.app.core.domain.models.UsagePlan
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.domian.models.PendingGroup

interface SettingsRepository {
    suspend fun loadUserPlans(uid: String): Resource<Pair<UsagePlan, List<Plan>>>
    suspend fun getPendingGroupsCount(userId: String): Resource<Long>
    suspend fun getPendingGroups(userId: String): Resource<List<PendingGroup>>
    suspend fun cancelRequest(userId: String, groupId: String): Resource<Unit>
    suspend fun acceptInvitation(userId: String, groupId: String): Resource<Unit>
    suspend fun declineInvitation(userId: String, groupId: String): Resource<Unit>
}
