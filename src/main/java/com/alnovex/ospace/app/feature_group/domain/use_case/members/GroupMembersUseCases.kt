/*
 * Gives callers one object to inject for all the member actions of a group. Each use case is built
 * once, when this holder is constructed, and they all share its repository.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.members

import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository

/**
 * The member use cases of a group, all on the one repository passed in (as GroupUseCases).
 */
data class GroupMembersUseCases(val groupMembersRepository: GroupMembersRepository) {
    /**
     * Properties in the body are not part of equals, hashCode, toString or copy. A copy still runs
     * these initializers, so it gets new use cases on its repository.
     */
    val loadGroupMembersUseCase = LoadGroupMembersUseCase(groupMembersRepository)
    val sendGroupInvitationUseCase = SendGroupInvitationUseCase(groupMembersRepository)
    val editGroupMemberUseCase = EditGroupMemberUseCase(groupMembersRepository)
    val removeGroupMemberUseCase = RemoveGroupMemberUseCase(groupMembersRepository)
    val acceptMemberRequestUseCase = AcceptMemberRequestUseCase(groupMembersRepository)
    val declineMemberRequestUseCase = DeclineMemberRequestUseCase(groupMembersRepository)
    val cancelMemberInvitationUseCase = CancelMemberInvitationUseCase(groupMembersRepository)
}
