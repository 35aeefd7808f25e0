/*
 * Declares the suspend operations on groups as a user sees them. Loading and creation return
 * UserGroup values, while leaving, editing, deleting and join requests return Resource<Unit>.
 */
package com.alnovex.ospace.app.feature_group.domain.repository

import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.AddGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

interface GroupRepository {
    suspend fun loadGroups(userId: String): Resource<List<UserGroup>>

    suspend fun loadAllowedGroupsCreatedBy(currentUserId: String, userId: String): Resource<List<UserGroup>>

    suspend fun createGroup(userId: String, addGroup: AddGroupRequest): Resource<UserGroup>

    /**
     * Leaving and deleting take a SimpleGroupRequest in addition to the group id.
     */
    suspend fun leaveGroup(groupId: String, simpleRequest: SimpleGroupRequest): Resource<Unit>

    suspend fun editGroup(groupId: String, editGroup: EditGroupRequest): Resource<Unit>

    suspend fun deleteGroup(groupId: String, simpleRequest: SimpleGroupRequest): Resource<Unit>

    suspend fun requestToJoinGroup(userId: String, groupId: String): Resource<Unit>
}
