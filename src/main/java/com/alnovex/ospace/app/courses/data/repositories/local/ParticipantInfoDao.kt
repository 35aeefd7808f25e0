/*
 * Room data-access interface for per-course participant info rows. Inserts overwrite, update and
 * delete match by primary key, and there is a one-shot lookup.
 */
package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alnovex.ospace.app.courses.data.entities.ParticipantInfoEntity

@Dao
interface ParticipantInfoDao {
    /**
     * REPLACE means storing participant info again for a course overwrites the earlier row, so
     * refreshed data never conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParticipantInfo(participantInfo: ParticipantInfoEntity)

    @Update
    suspend fun updateParticipantInfo(participantInfo: ParticipantInfoEntity)

    @Delete
    suspend fun deleteParticipantInfo(participantInfo: ParticipantInfoEntity)

    /**
     * courseId is the primary key, so at most one row matches; null when none is stored.
     */
    @Query("SELECT * FROM participant_info WHERE courseId = :courseId")
    suspend fun getParticipantInfoByCourseId(courseId: String): ParticipantInfoEntity?
}
