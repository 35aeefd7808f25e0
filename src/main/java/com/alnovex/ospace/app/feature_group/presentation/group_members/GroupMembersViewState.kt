/*
 * Defines the closed set of states a group-members view can take: two data-free objects, plus data
 * classes that each carry the data for one case, such as a member list, a user id with a new type,
 * or a message.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members

import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType

/**
 * Because the class is sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class GroupMembersViewState {
    object Idle : GroupMembersViewState()
    object Loading : GroupMembersViewState()
    /**
     * Pairs the user id with the member type to apply to that user.
     */
    data class ChangeMemberType(val userId: String, val type: GroupMemberType) : GroupMembersViewState()
    data class AddMember(val member: GroupMember) : GroupMembersViewState()
    data class RemoveMember(val userId: String) : GroupMembersViewState()
    data class UpdateMember(val updateRequest: EditMemberRequest) : GroupMembersViewState()
    data class LoadMembers(val members: List<GroupMember>) : GroupMembersViewState()
    data class ShowError(val message: String) : GroupMembersViewState()
    data class ShowSuccess(val message: String) : GroupMembersViewState()
    data class ShowInfo(val message: String) : GroupMembersViewState()
}
