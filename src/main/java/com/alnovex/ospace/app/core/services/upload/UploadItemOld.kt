/*
 * Immutable snapshot of an upload: stop and completion flags, progress, the originating request,
 * its storage task and the resulting file.
 */
package com.alnovex.ospace.app.core.services.upload

import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.NewFileRequest

data class UploadItemOld(
    val stopped: Boolean = false,
    val completed: Boolean = false,
    val progress: Int = -1,
    val request: NewFileRequest? = null,
    val task: StorageTask<UploadTask.TaskSnapshot>? = null,
    val file: File? = null
)
