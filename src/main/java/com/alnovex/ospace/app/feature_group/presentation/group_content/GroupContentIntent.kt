/*
 * Models every action the group content presentation layer can request as a sealed family of
 * immutable intents, each carrying only the inputs its action needs; because the class is sealed,
 * a when over these intents can be exhaustive without an else branch.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem
import com.alnovex.ospace.app.feature_group.domain.models.NewFolderRequest
import com.alnovex.ospace.app.feature_group.domain.models.NewUploadRequest

sealed class GroupContentIntent{
    /**
     * folderId defaults to an empty string, so LoadContent() can be built with no argument.
     */
    data class LoadContent(val folderId: String = ""): GroupContentIntent()
    data class AddFolder(val folderRequest: NewFolderRequest): GroupContentIntent()
    data class DeleteItem(val groupItem: GroupItem): GroupContentIntent()
    data class DeleteCachedFile(val file: File): GroupContentIntent()
    data class EditFolder(val newFolder: Folder): GroupContentIntent()
    data class EditFile(val newFile: File): GroupContentIntent()
    data class DownloadFile(val createdBy: String, val file: File): GroupContentIntent()
    data class OpenCachedFile(val file: File): GroupContentIntent()
    data class OpenFile(val userId: String, val file: File): GroupContentIntent()
    /**
     * fileSize is a Long, so sizes beyond the Int range still fit.
     */
    data class NewUpload(val createdBy: String, val fileSize: Long , val uploadRequest: NewUploadRequest): GroupContentIntent()
}
