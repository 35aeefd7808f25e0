/*
 * Wraps KeyModule.provide in a Dagger Factory of Boolean. get boxes the value from the static
 * provide, which delegates to NotificationsListViewModel_HiltModules.KeyModule. create hands out
 * one shared instance.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel;

import dagger.internal.Factory;

public final class NotificationsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Autoboxes the primitive true returned by provide into a Boolean.
        return provide();
    }

    /**
     * The shared instance is safe to reuse because the factory keeps no fields.
     */
    public static NotificationsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return NotificationsListViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Created on first access through create, under the JVM class-initialization lock.
     */
    private static final class InstanceHolder {
        private static final NotificationsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsListViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
