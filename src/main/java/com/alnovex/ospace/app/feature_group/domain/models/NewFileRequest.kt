/*
 * Holds the details of a file being added to a group and can travel both as kotlinx-serializable
 * data and as an Android Parcel. writeToParcel writes every field in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both methods together. The option list goes out as a count
 * followed by each option.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NewFileRequest (
    var fileId: String = "",
    val groupId: String,
    val uploaderUserId: String,
    val groupOwnerUserId: String,
    val fileName: String,
    val fileInfo: String,
    val path: String,
    val isPublic: Boolean,
    val fileOptions: List<FileOption>,
    val fileUri: String,
    var fileHash: String,
    var fileUrl: String = "",
    var fileSize: Long = -1,
    var fileType: String
): Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(groupId)
        dest.writeString(uploaderUserId)
        dest.writeString(groupOwnerUserId)
        dest.writeString(fileName)
        dest.writeString(fileInfo)
        dest.writeString(path)
        // Parcel has no boolean write here, so the flag becomes 1 or 0, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isPublic) 1 else 0)
        // The count tells the reader how many options follow; for example, two options write 2 and
        // then two parcelables, and the reader loops twice.
        dest.writeInt(fileOptions.size)
        fileOptions.forEach { fileOption ->
            dest.writeParcelable(fileOption, flags)
        }
        dest.writeString(fileUri)
        dest.writeString(fileHash)
        dest.writeString(fileUrl)
        dest.writeLong(fileSize)
        dest.writeString(fileType)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewFileRequest> = Creator()
    }

    class Creator : Parcelable.Creator<NewFileRequest> {
        override fun createFromParcel(parcel: Parcel): NewFileRequest {
            val fileId = parcel.readString()
            val groupId = parcel.readString()
            val uploaderUserId = parcel.readString()
            val groupOwnerUserId = parcel.readString()
            val fileName = parcel.readString()
            val fileInfo = parcel.readString()
            val path = parcel.readString()
            val isPublic = parcel.readInt() != 0
            val fileOptionSize = parcel.readInt()
            val fileOptions = mutableListOf<FileOption>()
            for (i in 0 until fileOptionSize) {
                // FileOption's class loader is used to instantiate each entry, and a null entry
                // throws here.
                fileOptions.add(parcel.readParcelable(FileOption::class.java.classLoader)!!)
            }
            val fileUri = parcel.readString()
            val fileHash = parcel.readString()
            val fileUrl = parcel.readString()
            val fileSize =parcel.readLong()
            val fileType = parcel.readString()
            // Each !! throws NullPointerException if its string was read as null, so every string
            // field must be written non-null.
            return NewFileRequest(
                fileId = fileId!!,
                groupId = groupId!!,
                uploaderUserId = uploaderUserId!!,
                groupOwnerUserId = groupOwnerUserId!!,
                fileName =  fileName!!,
                fileInfo = fileInfo!!,
                path = path!!,
                isPublic = isPublic,
                fileOptions = fileOptions,
                fileUri = fileUri!!,
                fileHash = fileHash!!,
                fileUrl = fileUrl!!,
                fileSize = fileSize,
                fileType = fileType!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<NewFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
