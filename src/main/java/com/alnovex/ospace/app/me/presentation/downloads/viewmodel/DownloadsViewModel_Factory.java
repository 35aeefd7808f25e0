/*
 * Creates DownloadsViewModel objects for Dagger, each backed by a CourseLocalDatabase taken from
 * the stored provider. get resolves the database and forwards it to newInstance, which calls the
 * view-model constructor. create builds a new factory each time.
 */
package com.alnovex.ospace.app.me.presentation.downloads.viewmodel;

import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsViewModel_Factory implements Factory<DownloadsViewModel> {
    private final Provider<CourseLocalDatabase> courseLocalDatabaseProvider;

    public DownloadsViewModel_Factory(Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
        this.courseLocalDatabaseProvider = courseLocalDatabaseProvider;
    }

    @Override
    public DownloadsViewModel get() {
        // The database provider is queried on each call, and each call yields a new
        // DownloadsViewModel.
        return newInstance(courseLocalDatabaseProvider.get());
    }

    public static DownloadsViewModel_Factory create(
            Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
        return new DownloadsViewModel_Factory(courseLocalDatabaseProvider);
    }

    /**
     * Bypasses the provider when the database is already at hand.
     */
    public static DownloadsViewModel newInstance(CourseLocalDatabase courseLocalDatabase) {
        return new DownloadsViewModel(courseLocalDatabase);
    }
}
