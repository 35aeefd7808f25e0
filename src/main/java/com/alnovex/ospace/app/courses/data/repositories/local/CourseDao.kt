/*
 * Room data-access interface for course rows. Inserts overwrite, update and delete match by
 * primary key, and the id lookup is a one-shot suspend read.
 */
package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alnovex.ospace.app.courses.data.entities.CourseEntity

@Dao
interface CourseDao {
    /**
     * With REPLACE, inserting an existing id replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCourse(course: CourseEntity)

    @Update
    suspend fun updateCourse(course: CourseEntity)

    @Delete
    suspend fun deleteCourse(course: CourseEntity)

    /**
     * Returns null when no course has this id.
     */
    @Query("SELECT * FROM course WHERE id = :courseId")
    suspend fun getCourseById(courseId: String): CourseEntity?

}
