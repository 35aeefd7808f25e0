/*
 * Parcelable group item describing one stored file. Its MIME string fileType drives the derived
 * type and extension, which are recomputed on every access rather than stored.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class File(
    override val name: String = "",
    override val isPublic: Boolean = false,
    override val id: String = "",
    override val createBy: String = "",
    override val createdDate: Date = Date(),
    override val path: String = "",
    val info: String = "",
    val size: Long = -1L,
    val fileOptions: List<FileOption> = emptyList(),
    val url: String = "",
    val fileType: String = "not_supported",
    val storageFileId: String = "",
    val storageId: String = ""


    ):GroupItem(), Parcelable {

    /**
     * With the default fileType "not_supported", this yields TEXT rather than UNKNOWN, because
     * TEXT is declared first and matches first.
     */
    val type: FileType
        get() = FileType.fromMimeType(fileType)

    val extension: String
        get() = MimeTypes.extensionOf(fileType)
}
