/*
 * Room data-access interface for file configuration rows. Inserts overwrite, update and delete
 * match by primary key, and there is a nullable lookup by fileId.
 */
package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alnovex.ospace.app.courses.data.entities.FileConfigurationsEntity

@Dao
interface FileConfigurationsDao {
    /**
     * REPLACE means saving configurations again for the same key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileConfigurations(config: FileConfigurationsEntity)

    @Update
    suspend fun updateFileConfigurations(config: FileConfigurationsEntity)

    @Delete
    suspend fun deleteFileConfigurations(config: FileConfigurationsEntity)

    /**
     * Returns the configuration row for one file, or null when none is stored.
     */
    @Query("SELECT * FROM file_configurations WHERE fileId = :fileId")
    suspend fun getFileConfigurations(fileId: String): FileConfigurationsEntity?
}
