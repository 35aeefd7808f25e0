/*
 * Holds a chosen file's name, type and content Uri for a new upload.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.net.Uri

data class NewUploadRequest(
    val fileName: String,
    val fileType:String,
    val uri:Uri
)
