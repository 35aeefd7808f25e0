package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents user view for groups
 */
@Parcelize
data class UserGroup(
    val id: String,
    val name: String,
    val info: String,
    val createdBy: String,
    val user: GroupMember,
    val defaultOpenCountPerMember: Int,
    val enabled: Boolean,
    val expired: Boolean
): Parcelable
