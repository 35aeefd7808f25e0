/*
 * Looks up a storage file record in Firestore by content checksum and maps it to a domain
 * StorageFile, returning the outcome as an Either. An empty result or an unmappable document gives
 * NotFound. A thrown exception is converted through fromThrowable, unless the coroutine was
 * cancelled.
 */
package com.alnovex.ospace.app.courses.data.repositories

import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.dtos.storage.StorageFileDto
import com.alnovex.ospace.app.courses.data.dtos.storage.toStorageFile
import com.alnovex.ospace.app.courses.data.utils.storageFileByFileChecksum
import com.alnovex.ospace.app.courses.domain.models.storage.StorageFile
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await

class StorageRepositoryImpl(private val database: FirebaseFirestore) : StorageRepository {
    override suspend fun getStorageFileByFileChecksum(checksum: String): Either<StorageFile, DataError.NetworkError> =
        try {
            val document = database.storageFileByFileChecksum(checksum).get().await()

            // Only the first matching document is used, so any others with the same checksum are
            // ignored.
            val storageFileEntity = document.documents.firstOrNull()?.toObject(StorageFileDto::class.java)
                ?.toStorageFile() ?: return  Either.Error(DataError.NetworkError.NotFound)

            Either.Success(storageFileEntity)
        } catch (e: Exception) {
            // This rethrows cancellation, so a cancelled caller does not receive an Error result.
            coroutineContext.ensureActive()

            e.printStackTrace()

            Either.Error(
                error = DataError.NetworkError.fromThrowable(throwable = e)
            )
        }
}
