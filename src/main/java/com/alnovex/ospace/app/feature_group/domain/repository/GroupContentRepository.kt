/*
 * Declares the suspend operations on a group's folders and files, addressed by a group id plus
 * either a path or a file id. Most of them return a Resource wrapper; the storage lookup gives a
 * nullable StorageFile and the folder listing a plain list. Adding a file needs a StorageFile,
 * which getStorageFile can supply from a group owner id and a file hash.
 */
package com.alnovex.ospace.app.feature_group.domain.repository

import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.data.remote.StorageFile
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem
import com.alnovex.ospace.app.feature_group.domain.models.NewFolderRequest
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UploadRequest

interface GroupContentRepository {

    suspend fun getGroupContentByPath(groupId: String, path: String): Resource<List<GroupItem>>

    suspend fun getStorageFile(groupOwnerId: String, fileHash: String): StorageFile?

    suspend fun addFolder(groupId: String, path: String, folderRequest: NewFolderRequest): Resource<Folder>

    /**
     * Takes the StorageFile next to the upload request, so a caller must resolve or build it
     * first.
     */
    suspend fun addFile(fileRequest: UploadRequest, storageFile: StorageFile): Resource<File>

    suspend fun editFile(groupId: String, newFile: File): Resource<Unit>

    suspend fun editFolder(groupId: String, newFolder: Folder): Resource<Unit>

    suspend fun deleteGroupItem(groupId: String, path: String, request: SimpleGroupRequest): Resource<Unit>

    suspend fun changeItemLocation(groupId: String, fileId: String, newPath: String): Resource<Unit>

    suspend fun copyItemTo(groupId: String, fileId: String, newGroupId: String, path: String, createdBy: String, ): Resource<Unit>

    suspend fun loadAllFoldersByPath(groupId: String, path: String): List<Folder>

    suspend fun getUserOpenCountForFile(userId: String, groupId: String, fileId: String): Resource<Long>

    suspend fun updateUserOpenCountForFile(userId: String, groupId: String, fileId: String): Resource<Unit>

    /**
     * Per-user open counts have a read, an update and a Boolean attempt, each keyed by user, group
     * and file id.
     */
    suspend fun tryOpenFile(userId: String, groupId: String, fileId: String): Resource<Boolean>
}
