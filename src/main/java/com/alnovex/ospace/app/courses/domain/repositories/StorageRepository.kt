/*
 * Declares a single lookup that finds a StorageFile by its content checksum and returns an Either
 * of the file or a DataError.NetworkError.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.storage.StorageFile

interface StorageRepository {
    suspend fun getStorageFileByFileChecksum(
        checksum: String,
    ): Either<StorageFile, DataError.NetworkError>
}
