/*
 * Binds app-wide services into Hilt's singleton component: platform handles such as WorkManager
 * and AudioManager, repository interfaces mapped to Android-backed implementations, a shared
 * session object and the local course database. Every provider is scoped @Singleton, so Dagger
 * builds each value on first request and then hands the same instance to every injection point for
 * the life of the application. Providers that need a Context take the application context, so none
 * of these long-lived objects holds an Activity. The only provider-to-provider link here is the
 * phone number chain, where the PhoneNumberUtil singleton feeds PhoneNumberParserImpl.
 */
package com.alnovex.ospace.app.framework.di

import android.content.Context
import android.media.AudioManager

import androidx.work.WorkManager

import com.alnovex.ospace.app.common.data.repositories.AndroidCacheDownloader
import com.alnovex.ospace.app.common.data.repositories.AndroidDeviceMetadataProvider
import com.alnovex.ospace.app.common.data.repositories.AndroidUriFileReader
import com.alnovex.ospace.app.common.data.repositories.PhoneNumberParserImpl
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.domain.repositories.CacheDownloader
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.repositories.FileReader
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CommonModule {

    @Provides
    @Singleton
    fun provideWorkManager(
        @ApplicationContext context: Context
    ): WorkManager {
        return WorkManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideAndroidDeviceMetadataProvider(@ApplicationContext context: Context): DeviceMetadataProvider {
        return AndroidDeviceMetadataProvider(context)
    }

    /**
     * Because it is a singleton, every class that injects AppSession reads and changes the same
     * object, so it acts as shared in-memory state across screens.
     */
    @Provides
    @Singleton
    fun provideAppSession(): AppSession {
        return AppSession()
    }

    @Provides
    @Singleton
    fun providePhoneNumberInstance(
        @ApplicationContext context: Context,
    ): PhoneNumberUtil {
        return PhoneNumberUtil.createInstance(context)
    }

    /**
     * Takes the PhoneNumberUtil from the provider above instead of creating one, so only one
     * PhoneNumberUtil exists in the graph.
     */
    @Provides
    @Singleton
    fun providePhoneNumberValidator(phoneNumberUtil: PhoneNumberUtil): PhoneNumberParser {
        return PhoneNumberParserImpl(phoneNumberUtil)
    }

    @Provides
    @Singleton
    fun provideFileReader(
        @ApplicationContext context: Context,
    ): FileReader {
        return AndroidUriFileReader(context)
    }

    @Provides
    @Singleton
    fun provideAudioManager(
        @ApplicationContext context: Context,
    ): AudioManager {
        // getSystemService returns an untyped, nullable value, and the non-null cast throws if the
        // audio service is absent.
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // --- [Database Provider] ---
    @Provides
    @Singleton
    fun provideCoursesDatabase(
        @ApplicationContext context: Context,
    ): CourseLocalDatabase {
        return CourseLocalDatabase.getDatabase(context)
    }

    @Provides
    @Singleton
    fun provideCacheDownloader(
        @ApplicationContext context: Context
    ) : CacheDownloader = AndroidCacheDownloader(context)
}
