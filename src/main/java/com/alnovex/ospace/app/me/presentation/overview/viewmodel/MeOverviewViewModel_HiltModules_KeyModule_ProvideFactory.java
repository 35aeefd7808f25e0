/*
 * Adapts KeyModule.provide to a Dagger Factory of Boolean. get boxes the result of the static
 * provide, which calls MeOverviewViewModel_HiltModules.KeyModule. create returns one shared
 * factory.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel;

import dagger.internal.Factory;

public final class MeOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Boxes the primitive true from provide into a Boolean object.
        return provide();
    }

    /**
     * Every call returns the same stateless factory object.
     */
    public static MeOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return MeOverviewViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Built lazily on first use of create, with thread safety from JVM class initialization.
     */
    private static final class InstanceHolder {
        private static final MeOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
