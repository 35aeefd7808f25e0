/*
 * Applies an EditGroupRequest to the group with the given id, and returns
 * Resource.Error(NoInternetAvailableException) early when NetworkUtil.isConnected() is false.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.EditGroupRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class EditGroupUseCase(private val groupRepository: GroupRepository) {
    suspend operator fun invoke(
        groupId: String,
        editGroupRequest: EditGroupRequest
    ): Resource<Unit> {
        if (!NetworkUtil.isConnected()) {
            return Resource.Error(NoInternetAvailableException())
        }
        // This line is reached only when connected, and the result, including any error, is
        // whatever editGroup returns.
        return groupRepository.editGroup(groupId, editGroupRequest)
    }

}
