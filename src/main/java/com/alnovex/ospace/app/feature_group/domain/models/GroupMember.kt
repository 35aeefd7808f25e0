/*
 * Describes one group entry, which may be a member, a pending request or a pending invite.
 * Permissions are derived from its roles, and Parcelize lets it be passed between Android
 * components.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class GroupMember(
    val uid: String,
    val phoneNumber: String,
    val realName: String,
    val memberName: String,
    val joinDate: Date,
    val roles: List<Role>,
    val type: GroupMemberType
) : Parcelable {

    /**
     * MANAGE_ALL marks the owner, and ownership also passes both edit checks below.
     */
    fun isOwner() = roles.contains(Role.MANAGE_ALL)

    fun canEditContent() = roles.contains(Role.MANAGE_CONTENT) || isOwner()

    fun canEditMembers() = roles.contains(Role.MANAGE_MEMBERS) || isOwner()
}
