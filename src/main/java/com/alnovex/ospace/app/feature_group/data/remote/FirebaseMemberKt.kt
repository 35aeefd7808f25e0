/*
 * Builds the domain GroupMember by merging a stored member record with the matching User's
 * identity fields.
 */
@file:JvmName("FirebaseMemberKt")

package com.alnovex.ospace.app.feature_group.data.remote

import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType
import com.alnovex.ospace.app.feature_group.domain.models.Role
import java.util.Date

/**
 * Group nickname, roles and type come from this record; a missing joined_at falls back to now, and
 * valueOf throws on any stored string that isn't an exact enum name.
 */
fun FirebaseMember.toGroupMember(user: User) = GroupMember(
    uid = user.uid,
    phoneNumber = user.phoneNumber,
    realName = user.displayName,
    memberName = this.name,
    joinDate = joined_at ?: Date(),
    roles = roles.map { Role.valueOf(it) },
    type = GroupMemberType.valueOf(type)
)
