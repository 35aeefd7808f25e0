/*
 * Pairs a folder name with its public flag as one value.
 */
package com.alnovex.ospace.app.feature_group.domain.models

data class EditFolderRequest(
    val name: String,
    val isPublic: Boolean
)
