/*
 * Maps a stored group into the domain UserGroup, attaching the given member as its user.
 */
@file:JvmName("GroupMapperKt")

package com.alnovex.ospace.app.feature_group.data.remote

import android.util.Log
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseGroup
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

/**
 * Snake_case storage fields become camelCase, and the is_enabled and is_expired flags become
 * enabled and expired.
 */
fun FirebaseGroup.toUserGroup(user: GroupMember) = UserGroup(
    id = id,
    name = name,
    info = info,
    createdBy = created_by,
    user = user,
    defaultOpenCountPerMember = default_open_count_per_member,
    enabled = is_enabled,
    expired = is_expired,
).also {
    // Logging inside also leaves the mapped group returned unchanged.
    Log.d("GroupRepositoryImpl", "loadGroups: $it")
}
