/*
 * Declares the Room database for courses, files, folders, participant info and file
 * configurations, and gives out one shared instance per process. Room generates the DAO accessor
 * bodies, so callers get DAOs from the instance returned by getDatabase.
 */
package com.alnovex.ospace.app.courses.data.repositories.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alnovex.ospace.app.courses.data.entities.CourseEntity
import com.alnovex.ospace.app.courses.data.entities.FileConfigurationsEntity
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.entities.FolderEntity
import com.alnovex.ospace.app.courses.data.entities.ParticipantInfoEntity

/**
 * Because exportSchema is false, no schema file is written. A change to these entities needs a
 * higher version and a migration, or Room rejects the existing database when it opens it.
 */
@Database(
    entities = [
        CourseEntity::class,
        FileEntity::class,
        FolderEntity::class,
        ParticipantInfoEntity::class,
        FileConfigurationsEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Converters lets List<String> entity fields be stored as one text column.
 */
@TypeConverters(Converters::class)
abstract class CourseLocalDatabase : RoomDatabase() {
    abstract fun courseDao(): CourseDao
    abstract fun fileDao(): FileDao
    abstract fun participantInfoDao(): ParticipantInfoDao
    abstract fun fileConfigurationsDao(): FileConfigurationsDao

    companion object {
        @Volatile
        private var INSTANCE: CourseLocalDatabase? = null

        fun getDatabase(context: Context): CourseLocalDatabase {
            // Double-checked locking: the volatile read skips the lock once set, and INSTANCE is
            // rechecked inside the lock, so two racing first callers share one instance.
            return INSTANCE ?: synchronized(this) {
                // The application context is used so the singleton does not hold onto a
                // shorter-lived context. build() returns without opening the file, and Room opens
                // it on first use.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CourseLocalDatabase::class.java,
                    "courses_db"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
