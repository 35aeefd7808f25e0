/*
 * Creates NotificationsListViewModel objects, which need no dependencies. get and newInstance both
 * call the no-argument constructor, and create returns one shared factory.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel;

import dagger.internal.Factory;

public final class NotificationsListViewModel_Factory implements Factory<NotificationsListViewModel> {
    @Override
    public NotificationsListViewModel get() {
        return newInstance();
    }

    /**
     * Returns the same instance on every call, since the factory holds no state.
     */
    public static NotificationsListViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NotificationsListViewModel newInstance() {
        return new NotificationsListViewModel();
    }

    /**
     * The holder defers creating INSTANCE until create first touches it. JVM class initialization
     * makes that one-time creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final NotificationsListViewModel_Factory INSTANCE = new NotificationsListViewModel_Factory();
    }
}
