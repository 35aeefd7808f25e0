/*
 * Supplies app-wide singletons to Hilt. A Gson-backed Retrofit client aimed at the Firebase Cloud
 * Messaging host yields NotificationApi, which feeds AppRepositoryImpl, then UserSession, then
 * AppSession. Dagger builds this chain from parameter types, so the order of the methods here does
 * not matter. The module also provides a notification manager, an on-disk video cache and a Coil
 * image loader that other modules share.
 */
package com.alnovex.ospace.app.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.data.remote.api.NotificationApi
import com.alnovex.ospace.app.core.data.repository.AppRepositoryImpl
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.services.notification.NotificationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Only the base URL is set here, so each NotificationApi endpoint supplies its own path
     * relative to this host.
     */
    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://fcm.googleapis.com")
            .build()
    }

    /**
     * Retrofit generates the implementation from the interface's annotations, so a call made here
     * reaches whatever endpoint NotificationApi declares.
     */
    @Singleton
    @Provides
    fun provideNotificationApi(retrofit: Retrofit): NotificationApi{
        return retrofit.create(NotificationApi::class.java)
    }

    /**
     * The one AppRepository instance is shared by UserSession and by the feature modules that
     * depend on it.
     */
    @Singleton
    @Provides
    fun providesRepository(
        notificationApi: NotificationApi
    ): AppRepository {
        return AppRepositoryImpl(notificationApi)
    }

    /**
     * UserSession depends on AppRepository, so that repository is always built first.
     */
    @Singleton
    @Provides
    fun provideUserSession(@ApplicationContext appContext: Context, appRepository:AppRepository): UserSession {
        return UserSession(appRepository , appContext)
    }

    /**
     * AppSession receives the same UserSession singleton, so both views of session state stay in
     * step.
     */
    @Singleton
    @Provides
    fun provideAppSession(@ApplicationContext appContext: Context, userSession: UserSession): AppSession{
        return AppSession(appContext, userSession)
    }

    @Singleton
    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context):NotificationManager{
        return NotificationManager(context)
    }

    /**
     * ExoPlayer allows only one SimpleCache per folder at a time, so the singleton scope is
     * needed: a second instance on "video" would fail.
     */
    @Singleton
    @Provides
    fun provideSimpleCache(@ApplicationContext context: Context) : SimpleCache{
        // The LRU evictor caps the folder at 5,000,000,000 bytes (about 5 GB) and removes the
        // least recently used spans first.
        return SimpleCache(
            File(context.cacheDir , "video"),
            LeastRecentlyUsedCacheEvictor(5000000000L),
            StandaloneDatabaseProvider(context)
        )
    }

    @Singleton
    @Provides
    fun provideOnlineImageLoader(@ApplicationContext context: Context):ImageLoader{
        // Memory holds up to 25% of the app's available memory, and disk holds up to 500,000,000
        // bytes (about 500 MB) under cacheDir/image.
        return ImageLoader.Builder(context)
            .memoryCache {
                MemoryCache.Builder(context)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(File(context.cacheDir , "image"))
                    .maxSizeBytes(500000000L)
                    .build()
            }
            .crossfade(true)
            .respectCacheHeaders(false)
            .build()
    }

}
