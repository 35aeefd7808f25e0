/*
 * Enumerates every state a group content view can be in as a closed sealed hierarchy, so a `when`
 * over it can be exhaustive. Most operations come as a singleton object marking the step in
 * progress, followed by a data class carrying the affected File, Folder, GroupItem or upload
 * request. Upload, open and download also have a Rejected singleton for when validation refuses.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem
import com.alnovex.ospace.app.feature_group.domain.models.NewUploadRequest

sealed class GroupContentState {
    object Idle : GroupContentState()
    object LoadingGroups : GroupContentState()
    /**
     * cachedItems maps each String key to a Boolean for whether that item is cached.
     */
    data class Groups(val groups: List<GroupItem>, val cachedItems: Map<String, Boolean>) : GroupContentState()
    data class Error(val message: String) : GroupContentState()

    object ValidatingNewUpload : GroupContentState()
    data class NewUploadAccepted(val uploadRequest: NewUploadRequest) : GroupContentState()
    object NewUploadRejected : GroupContentState()

    object ValidatingOpenFile : GroupContentState()
    data class OpenFileAccepted(val file: File) : GroupContentState()
    object OpenFileRejected : GroupContentState()

    object ValidatingDownloadFile : GroupContentState()
    data class DownloadFileAccepted(val file: File) : GroupContentState()
    object DownloadFileRejected : GroupContentState()

    object ValidateCachedFiles : GroupContentState()
    /**
     * This cache check has no paired accepted state; only the file that is not cached is carried.
     */
    data class FileNotCached(val file: File): GroupContentState()

    object DeletingItem : GroupContentState()
    data class ItemDeleted(val groupItem: GroupItem) : GroupContentState()

    object AddingFolder : GroupContentState()
    data class FolderAdded(val folder: Folder) : GroupContentState()

    object EditingFile : GroupContentState()
    data class FileUpdated(val newFile: File): GroupContentState()

    object EditingFolder : GroupContentState()
    data class FolderUpdated(val newFolder: Folder) : GroupContentState()

    data class Success(val message: String) : GroupContentState()

    object DeletingCachedFile : GroupContentState()
    data class CachedFileDeleted(val file: File) : GroupContentState()

    /**
     * Unlike OpenFileAccepted, this state has no Validating or Rejected counterpart of its own.
     */
    data class OpenCachedFileAccepted(val file: File) : GroupContentState()
}
