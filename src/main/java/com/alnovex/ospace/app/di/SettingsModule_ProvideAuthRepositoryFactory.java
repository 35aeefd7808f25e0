/*
 * Supplies SettingsRepository from SettingsModule.INSTANCE.provideAuthRepository, which takes no
 * inputs, so create() returns one shared factory.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideAuthRepositoryFactory implements Factory<SettingsRepository> {
    @Override
    public SettingsRepository get() {
        return provideAuthRepository();
    }

    public static SettingsModule_ProvideAuthRepositoryFactory create() {
        return SettingsModule_ProvideAuthRepositoryFactory.InstanceHolder.INSTANCE;
    }

    public static SettingsRepository provideAuthRepository() {
        // A null return from the module method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideAuthRepository());
    }

    /**
     * Holder idiom: the single factory is built on first access to create(), and JVM class
     * initialization guards it across threads.
     */
    private static final class InstanceHolder {
        private static final SettingsModule_ProvideAuthRepositoryFactory INSTANCE = new SettingsModule_ProvideAuthRepositoryFactory();
    }
}
