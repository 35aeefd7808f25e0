/*
 * UI states published through the view model's StateFlow; Folders, ItemLocationChanged,
 * ItemLocationNotChanged and repository errors are each replaced by Idle after a short delay.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog

import com.alnovex.ospace.app.feature_group.domain.models.Folder

sealed class MoveGroupItemState {
    object Idle : MoveGroupItemState()
    object LoadingFolders : MoveGroupItemState()
    data class Folders(val folders: List<Folder>) : MoveGroupItemState()
    object ChangingItemLocation : MoveGroupItemState()
    object ItemLocationChanged : MoveGroupItemState()
    object ItemLocationNotChanged : MoveGroupItemState()
    data class Error(val message: String) : MoveGroupItemState()
}
