/*
 * Declares two Dagger modules that enter MainViewModel into Hilt's class-keyed maps. BindsModule
 * maps the class to the view-model instance, typed as ViewModel. KeyModule maps the same class key
 * to a true flag.
 */
package com.alnovex.ospace.app.main.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
    private MainViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Only rebinds the injected MainViewModel under the ViewModel type, with no conversion.
         */
        @Binds
        @IntoMap
        @LazyClassKey(MainViewModel.class)
        public abstract ViewModel binds(MainViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always returns true, so this entry carries no data beyond its key.
         */
        @Provides
        @IntoMap
        @LazyClassKey(MainViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
