/*
 * Sends a user's request to join a group through GroupRepository.requestToJoinGroup and returns
 * its Resource<Unit>, with no connectivity check made first.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

class JoinGroupRequestUseCase(private val groupRepository: GroupRepository) {

    suspend operator fun invoke(userId: String, groupId: String): Resource<Unit> {
        return groupRepository.requestToJoinGroup(userId, groupId)
    }
}
