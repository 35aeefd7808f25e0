/*
 * Requests the copy dialog can make: load groups, load folders under an id (empty by default), or
 * copy the item.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog

sealed class CopyGroupItemIntent{
    data class LoadFolders(val folderId:String = ""):CopyGroupItemIntent()
    object LoadGroups:CopyGroupItemIntent()
    object CopyItem:CopyGroupItemIntent()
}
