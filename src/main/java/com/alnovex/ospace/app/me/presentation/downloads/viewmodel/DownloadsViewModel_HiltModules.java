/*
 * Places DownloadsViewModel into Hilt's class-keyed maps through two Dagger modules. BindsModule
 * maps the class to the instance typed as ViewModel. KeyModule maps it to a constant true.
 */
package com.alnovex.ospace.app.me.presentation.downloads.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadsViewModel_HiltModules {
    private DownloadsViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Declares a type-widening binding, so the injected DownloadsViewModel is served as a
         * ViewModel.
         */
        @Binds
        @IntoMap
        @LazyClassKey(DownloadsViewModel.class)
        public abstract ViewModel binds(DownloadsViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true, so the map entry carries only its key.
         */
        @Provides
        @IntoMap
        @LazyClassKey(DownloadsViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
