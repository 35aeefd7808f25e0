/*
 * Bundles the group use cases into one object, and each one is built once at construction around
 * the same GroupRepository. As this is a data class, equality and hashing depend only on
 * groupRepository.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.group

import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository

data class GroupUseCases(val groupRepository: GroupRepository) {
    val createGroupUseCase = CreateGroupUseCase(groupRepository)
    val editGroupUseCase = EditGroupUseCase(groupRepository)
    val getGroupsUseCase = GetGroupsUseCase(groupRepository)
    val leaveGroupUseCase = LeaveGroupUseCase(groupRepository)
    val deleteGroupUseCase = DeleteGroupUseCase(groupRepository)
    val joinGroupRequestUseCase = JoinGroupRequestUseCase(groupRepository)
}
