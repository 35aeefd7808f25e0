/*
 * Process-wide registry of uploads keyed by upload id: newUpload stores the task, finishUpload
 * attaches the resulting file in place, and remove drops the entry.
 */
package com.alnovex.ospace.app.core.services.upload

import com.google.firebase.storage.UploadTask
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UploadRequest

object UploadManager {
    private val uploadTasks = mutableMapOf<String,UploadItem>()

    fun newUpload(uploadId : String, request: UploadRequest,uploadTask: UploadTask?){
        uploadTasks[uploadId] = UploadItem(request.groupId,request.path,uploadTask)
    }

    fun finishUpload(uploadId: String, file: File?){
        // An unknown id is ignored.
        getUploadItem(uploadId)?.file = file
    }

    /**
     * Looks up the same map as the upload ids, so it matches only when the URI was used as the id.
     */
    fun isUploading(fileUri: String) = uploadTasks[fileUri] != null

    fun getUploadItem(uploadId: String?) = uploadTasks[uploadId]

    fun remove(uploadId: String?){
        uploadTasks.remove(uploadId)
    }
}
