package com.alnovex.ospace.app.courses.presentation.selectfolder.navigation

import kotlinx.serialization.Serializable

/**
 * The item to move and the folder chosen for it, handed back to the previous screen as JSON.
 */
@Serializable
data class SelectFolderResult(
    val itemId: String = "",
    val folderId: String? = null,
)
