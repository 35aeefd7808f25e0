/*
 * Lists every action the group members screen can request. Each action carries the UserGroup it
 * targets, so a handler needs no other state to know which group to act on.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members

import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.InviteMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

/**
 * Because the class is sealed, any exhaustive when over these subclasses stops compiling until a
 * newly added action is handled.
 */
sealed class GroupMembersIntent {
    data class LoadGroupMembers(val group: UserGroup) : GroupMembersIntent()
    data class DeclineMemberRequest(val group: UserGroup, val userId: String) : GroupMembersIntent()
    data class AcceptMemberRequest(val group: UserGroup, val userId: String) : GroupMembersIntent()
    data class CancelMemberInvitation(val group: UserGroup, val userId: String) : GroupMembersIntent()
    data class RemoveMember(val group: UserGroup, val userId: String) : GroupMembersIntent()
    data class InviteMember(val group: UserGroup, val request: InviteMemberRequest) : GroupMembersIntent()
    data class EditMember(val group: UserGroup, val request: EditMemberRequest) : GroupMembersIntent()
}
