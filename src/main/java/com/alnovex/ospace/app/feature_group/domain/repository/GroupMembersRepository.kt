/*
 * Declares the suspend operations on a group's membership, each of which takes a group id.
 * Lookups, additions and invitations yield GroupMember values, while removal, edits and the
 * request and invitation responses return Resource<Unit>. getGroupMemberById gives a nullable
 * member rather than a Resource.
 */
package com.alnovex.ospace.app.feature_group.domain.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.AddMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.InviteMemberRequest

interface GroupMembersRepository {

    suspend fun getGroupMemberById(groupId: String, user: User): GroupMember?

    suspend fun addGroupMember(groupId: String, addMember: AddMemberRequest): Resource<GroupMember>

    suspend fun inviteGroupMember(groupId: String, inviteRequest: InviteMemberRequest): Resource<GroupMember>

    suspend fun removeGroupMember(groupId: String, userId: String): Resource<Unit>

    suspend fun editGroupMember(groupId: String, editMember: EditMemberRequest): Resource<Unit>

    /**
     * Pages members with a Firestore DocumentSnapshot cursor; the second element of the result has
     * the same type as startAfter, so it can be passed back to fetch the next page.
     */
    suspend fun loadMembers(groupId: String, startAfter: DocumentSnapshot?): Resource<Pair<List<GroupMember>, DocumentSnapshot?>>

    suspend fun acceptMemberRequest(groupId: String, userId: String): Resource<Unit>

    suspend fun declineMemberRequest(groupId: String, userId: String): Resource<Unit>

    suspend fun cancelMemberInvitation(groupId: String, userId: String): Resource<Unit>
}
