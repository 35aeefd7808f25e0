/*
 * Room data-access interface for file rows. It covers whole-row writes, single-column updates for
 * the URL and offline state, and reads of offline-saved files. getOfflineFiles is an observable
 * Flow that emits again when the queried tables change. The other reads are one-shot suspend
 * calls.
 */
package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.entities.FileWithCourseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFile(file: FileEntity)

    @Update
    suspend fun updateFile(file: FileEntity)

    @Delete
    suspend fun deleteFile(file: FileEntity)

    /**
     * Only the url column changes. An unknown fileId updates zero rows without an error.
     */
    @Query("UPDATE file SET url = :url WHERE id = :fileId")
    suspend fun updateUrl(fileId: String, url: String)

    @Query("SELECT * FROM file WHERE id = :fileId")
    suspend fun getFileById(fileId: String): FileEntity?

    @Query("UPDATE file SET isOfflineSaved = :isSaved, offlineSavedTimestamp = :savedForOfflineAt WHERE id = :fileId")
    suspend fun updateOfflineStatus(fileId: String, isSaved: Boolean, savedForOfflineAt: Long?)

    /**
     * Transaction makes Room load each file and its related course in one consistent read.
     * Ordering is newest save first, and SQLite places rows with a null timestamp last when
     * sorting DESC.
     */
    @Transaction
    @Query("SELECT * FROM file WHERE isOfflineSaved = 1 ORDER BY offlineSavedTimestamp DESC")
    fun getOfflineFiles(): Flow<List<FileWithCourseEntity>>

    /**
     * The storageFileId argument is matched against the fileChecksum column. Several offline file
     * rows that share one stored content can all be returned.
     */
    @Query("SELECT * FROM file WHERE fileChecksum = :storageFileId AND isOfflineSaved = 1")
    suspend fun getOfflineFilesByStorageId(storageFileId: String): List<FileEntity>

    @Query("SELECT COUNT(*) FROM file WHERE isOfflineSaved = 1")
    suspend fun getOfflineFilesCount(): Int
}
