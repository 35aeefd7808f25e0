/*
 * Sends a group invitation through the repository and returns the resulting GroupMember. When
 * there is no connection, it returns Resource.Error with NoInternetAvailableException and does not
 * call the repository.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.members

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.InviteMemberRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository

class SendGroupInvitationUseCase(
    val groupMembersRepository: GroupMembersRepository
) {

    suspend operator fun invoke(
        groupId: String,
        inviteRequest: InviteMemberRequest
    ): Resource<GroupMember> {

        if (!NetworkUtil.isConnected()) return Resource.Error(NoInternetAvailableException())

        // Errors from the repository pass through unchanged, with no retry or mapping added here.
        return groupMembersRepository.inviteGroupMember(groupId, inviteRequest)
    }
}
