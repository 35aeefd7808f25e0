/*
 * Holds one upload's group and path, its Firebase upload task, and the resulting file once
 * finished.
 */
package com.alnovex.ospace.app.core.services.upload

import com.google.firebase.storage.UploadTask
import com.alnovex.ospace.app.feature_group.domain.models.File

data class UploadItem(
    val groupId : String,
    val path: String,
    val task: UploadTask? = null,
    var file: File? = null,
)
