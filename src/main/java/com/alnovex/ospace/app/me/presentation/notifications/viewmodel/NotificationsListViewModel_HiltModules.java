/*
 * Adds NotificationsListViewModel to Hilt's class-keyed maps through two Dagger modules.
 * BindsModule maps the class to the instance typed as ViewModel. KeyModule maps the same class to
 * true.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationsListViewModel_HiltModules {
    private NotificationsListViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Only re-exposes the injected NotificationsListViewModel under the ViewModel type.
         */
        @Binds
        @IntoMap
        @LazyClassKey(NotificationsListViewModel.class)
        public abstract ViewModel binds(NotificationsListViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The returned value never varies; each call yields true.
         */
        @Provides
        @IntoMap
        @LazyClassKey(NotificationsListViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
