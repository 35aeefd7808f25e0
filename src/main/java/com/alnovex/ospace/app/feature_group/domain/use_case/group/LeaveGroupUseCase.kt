/*
 * Leaves a group through GroupRepository.leaveGroup, using the same connectivity guard as the
 * create, edit and delete use cases.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class LeaveGroupUseCase(private val groupRepository: GroupRepository) {
    suspend operator fun invoke(groupId: String, simpleRequest: SimpleGroupRequest): Resource<Unit> {
        // When offline it returns Resource.Error with NoInternetAvailableException, and leaveGroup
        // is never called.
        if (!NetworkUtil.isConnected()) {
            return Resource.Error(NoInternetAvailableException())
        }
        return groupRepository.leaveGroup(groupId, simpleRequest)
    }
}
