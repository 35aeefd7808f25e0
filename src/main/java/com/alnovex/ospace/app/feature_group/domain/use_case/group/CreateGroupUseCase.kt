/*
 * Creates a group for a user only when NetworkUtil.isConnected() reports a connection, and
 * otherwise returns Resource.Error with NoInternetAvailableException. When connected, the
 * repository's Resource<UserGroup> is passed back unchanged.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.AddGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class CreateGroupUseCase(private val groupRepository: GroupRepository) {
    suspend operator fun invoke(
        userId: String,
        addGroup: AddGroupRequest
    ): Resource<UserGroup> {
        // This check runs first, so an offline attempt never reaches createGroup.
        if (!NetworkUtil.isConnected()) {
            return Resource.Error(NoInternetAvailableException())
        }
        return groupRepository.createGroup(userId, addGroup)
    }
}
