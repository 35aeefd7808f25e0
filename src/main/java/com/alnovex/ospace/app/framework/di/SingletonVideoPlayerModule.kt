/*
 * Builds the single on-disk video cache and the video player's preferences store as application
 * singletons. The cache lives in a "videos" folder under the app cache directory and is indexed
 * through a media3 standalone database. It evicts through OfflineAwareCacheEvictor, which receives
 * the size limit and the course database's file DAO.
 */
package com.alnovex.ospace.app.framework.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache

import com.alnovex.ospace.app.common.domain.utils.Constants.VIDEO_CACHE_SIZE_BYTES
import com.alnovex.ospace.app.common.domain.utils.OfflineAwareCacheEvictor
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.io.File

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SingletonVideoPlayerModule {

    @Provides
    @Singleton
    fun provideSimpleCache(
        @ApplicationContext context: Context,
        courseLocalDatabase: CourseLocalDatabase,
    ): SimpleCache {
        // Media3 allows only one SimpleCache per directory in a process and throws on a second
        // one. The singleton scope and the lock below keep construction to a single instance.
        val cacheDirectory = File(context.cacheDir, "videos")

        // Ensure directory exists
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }

        // Create the evictor
        val offlineAwareCacheEvictor = OfflineAwareCacheEvictor(
            VIDEO_CACHE_SIZE_BYTES,
            courseLocalDatabase.fileDao()
        )

        // Locking on the module object serialises construction if two threads reach this provider
        // at once.
        return synchronized(this) {
            val simpleCache = SimpleCache(
                cacheDirectory,
                offlineAwareCacheEvictor,
                StandaloneDatabaseProvider(context),
            )

            // Only initialize the evictor's size once simpleCache has been created
            offlineAwareCacheEvictor.initializeCacheSize(simpleCache)

            simpleCache // Return the cache instance
        }
    }

    @Provides
    @Singleton
    @Named("videoPlayerDataStore")
    fun provideVideoPlayerDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
        // The Named qualifier keeps this DataStore<Preferences> apart from other preferences
        // stores in the graph. The preferencesDataStore delegate yields one store per file name.
        return context.videoPlayerDataStore
    }
}
