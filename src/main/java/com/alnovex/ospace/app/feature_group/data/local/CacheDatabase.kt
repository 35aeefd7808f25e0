package com.alnovex.ospace.app.feature_group.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [CachedFile::class], version = 1)
@TypeConverters(Converters::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao

    companion object {
        @Volatile
        private var INSTANCE: CacheDatabase? = null

        fun getDatabase(context: Context): CacheDatabase {
            // Double-checked locking: the volatile read skips the lock once built; inside the
            // lock, INSTANCE is checked again before building, so only one database
            // is ever built.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        CacheDatabase::class.java,
                        "cached_files_db"
                    ).build()
                INSTANCE = instance
                instance
            }
        }
    }
}
