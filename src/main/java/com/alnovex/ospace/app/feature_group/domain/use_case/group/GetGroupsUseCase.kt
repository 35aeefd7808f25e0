/*
 * Loads a user's groups by passing the call straight to GroupRepository.loadGroups; unlike create,
 * edit, delete and leave, it makes no connectivity check first.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class GetGroupsUseCase(private val groupRepository: GroupRepository) {
    suspend operator fun invoke(userId: String): Resource<List<UserGroup>> {
        return groupRepository.loadGroups(userId)
    }
}
