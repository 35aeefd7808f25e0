/*
 * Provides the settings repository as an app-wide singleton built with no dependencies.
 */
package com.alnovex.ospace.app.di

import com.alnovex.ospace.app.feature_settings.data.repository.SettingsRepositoryImpl
import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {

    /**
     * Dagger binds by return type, so this method's name does not change which binding it
     * supplies.
     */
    @Singleton
    @Provides
    fun provideAuthRepository(): SettingsRepository {
        return SettingsRepositoryImpl()
    }
}
