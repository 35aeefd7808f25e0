/*
 * Sealed base for items held in a group, so a when over its subtypes, such as Folder, can be
 * exhaustive.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import java.util.Date

sealed class GroupItem {
    abstract val id: String
    abstract val name: String
    abstract val isPublic: Boolean
    abstract val createBy: String
    abstract val createdDate: Date
    abstract val path: String
}
