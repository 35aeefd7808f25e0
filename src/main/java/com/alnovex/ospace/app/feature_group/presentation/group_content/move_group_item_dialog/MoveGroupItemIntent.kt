/*
 * Commands for the move dialog's view model: browse into a folder, or commit the move.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog

sealed class MoveGroupItemIntent {
    data class LoadFolders(val folderId: String = "") : MoveGroupItemIntent()
    object ChangeItemLocation : MoveGroupItemIntent()
}
