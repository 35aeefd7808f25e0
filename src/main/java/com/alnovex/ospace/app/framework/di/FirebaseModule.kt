/*
 * Exposes the Firebase SDK entry points (auth, Firestore, Storage, Functions, Messaging and Remote
 * Config) to Hilt as application singletons. Firestore, Functions and Remote Config are configured
 * here before any injector can use them. Repositories elsewhere receive these instances rather
 * than reaching for the Firebase globals themselves.
 */
package com.alnovex.ospace.app.framework.di

import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.firestore
import com.google.firebase.firestore.firestoreSettings
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.functions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.messaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storage

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FirebaseModule {
    private const val USE_EMULATOR = false

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth {
        return Firebase.auth
    }

    @Provides
    @Singleton
    fun provideFirebaseFirestore(): FirebaseFirestore {
        val firestore = Firebase.firestore
        // The settings are assigned before the instance is handed out, because Firestore rejects
        // settings changes once it has started. The empty builder keeps the SDK defaults.
        firestore.firestoreSettings = firestoreSettings { }
        return firestore
    }

    @Provides
    @Singleton
    fun provideFirebaseStorage(): FirebaseStorage {
        return Firebase.storage
    }

    @Provides
    @Singleton
    fun provideFirebaseFunctions(): FirebaseFunctions {
        // Callable functions are addressed in the europe-west1 region, so a function deployed in
        // another region is not reached through this instance.
        return Firebase.functions("europe-west1")
    }

    @Provides
    @Singleton
    fun provideFirebaseMessaging(): FirebaseMessaging {
        return Firebase.messaging
    }

    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = Firebase.remoteConfig
        // The settings task is not awaited, so the settings apply asynchronously. With a
        // 3600-second minimum interval, fetches made within an hour of the last successful fetch
        // are answered from cached values.
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600 // 1 hour
            }
        )
        return remoteConfig
    }
}
