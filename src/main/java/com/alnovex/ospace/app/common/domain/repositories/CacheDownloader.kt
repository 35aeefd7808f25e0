/*
 * Declares how to fetch a remote file into a named cache directory and manage it there. download
 * emits Status values: Downloading with progress, Downloaded with the file, or Error wrapping a
 * network error. get, isCached and delete work on the stored copy by the same directory and file
 * name pair.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import java.io.File
import kotlinx.coroutines.flow.Flow

interface CacheDownloader {

    sealed interface Status {
        data class Downloaded(val file: File) : Status
        data class Downloading(val progress: Int) : Status
        data class Error(val error: CacheDownloader.Error) : Status
    }

    sealed interface Error {
        data class DownloadError(val error: DataError.NetworkError): Error
    }

    fun download(dirName: String, fileName: String, url: String): Flow<Status>

    fun get(dirName: String, fileName: String): File?

    fun isCached(dirName: String, fileName: String): Boolean

    fun delete(dirName: String, fileName: String): Boolean

}
