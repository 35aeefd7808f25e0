/*
 * Deletes a group through GroupRepository.deleteGroup, but first returns Resource.Error with
 * NoInternetAvailableException when NetworkUtil.isConnected() reports no connection.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class DeleteGroupUseCase(private val groupRepository: GroupRepository) {
    suspend operator fun invoke(
        groupId: String,
        simpleRequest: SimpleGroupRequest
    ): Resource<Unit> {
        if (!NetworkUtil.isConnected()) {
            return Resource.Error(NoInternetAvailableException())
        }
        // This line is reached only when connected, and the repository's Resource<Unit> is
        // returned as is, so success or failure comes from deleteGroup.
        return groupRepository.deleteGroup(groupId, simpleRequest)
    }
}
