/*
 * States the copy dialog can show: idle, loading groups or folders, a loaded list of either kind,
 * an error message, and the progress and outcome of a copy.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog

import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

sealed class CopyGroupItemState{
    object Idle:CopyGroupItemState()
    object LoadingGroups:CopyGroupItemState()
    object LoadingFolders:CopyGroupItemState()
    data class Groups(val groups:List<UserGroup>):CopyGroupItemState()
    data class Folders(val folders:List<Folder>):CopyGroupItemState()
    data class Error(val message:String):CopyGroupItemState()
    object CopyingItem:CopyGroupItemState()
    object ItemCopied:CopyGroupItemState()
    /**
     * A failed copy carries no message, unlike Error.
     */
    object ItemNotCopied:CopyGroupItemState()
}
