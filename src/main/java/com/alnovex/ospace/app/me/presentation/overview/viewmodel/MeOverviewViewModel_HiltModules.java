/*
 * Registers MeOverviewViewModel in Hilt's class-keyed maps with two Dagger modules. BindsModule
 * maps the class to the instance typed as ViewModel. KeyModule maps the same class to a constant
 * true.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MeOverviewViewModel_HiltModules {
    private MeOverviewViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Makes the injected MeOverviewViewModel available as a ViewModel without any wrapping.
         */
        @Binds
        @IntoMap
        @LazyClassKey(MeOverviewViewModel.class)
        public abstract ViewModel binds(MeOverviewViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Constant true; the entry is distinguished only by its class key.
         */
        @Provides
        @IntoMap
        @LazyClassKey(MeOverviewViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
