/*
 * Folder is the concrete GroupItem for a folder in a group, holding its id, name, visibility,
 * creator, creation date and path.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import java.util.Date

data class Folder(
    override val id: String,
    override val name: String,
    override val isPublic: Boolean,
    override val createBy: String,
    override val createdDate: Date,
    override val path: String
) : GroupItem()
