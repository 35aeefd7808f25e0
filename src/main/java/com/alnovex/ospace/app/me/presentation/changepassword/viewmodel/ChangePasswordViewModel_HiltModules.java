/*
 * Registers ChangePasswordViewModel in Hilt's class-keyed maps through two Dagger modules.
 * BindsModule supplies the instance as a ViewModel. KeyModule supplies a constant true under the
 * same key.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangePasswordViewModel_HiltModules {
    private ChangePasswordViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Exposes the injected ChangePasswordViewModel as a ViewModel without adapting it.
         */
        @Binds
        @IntoMap
        @LazyClassKey(ChangePasswordViewModel.class)
        public abstract ViewModel binds(ChangePasswordViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The value is fixed at true; the class key is the only varying part.
         */
        @Provides
        @IntoMap
        @LazyClassKey(ChangePasswordViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
