/*
 * Supplies AppRepository from a NotificationApi through AppModule.INSTANCE.providesRepository. In
 * this document AppRepository feeds the user session, auth and group factories.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.core.data.remote.api.NotificationApi;
import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRepositoryFactory implements Factory<AppRepository> {
  private final Provider<NotificationApi> notificationApiProvider;

  public AppModule_ProvidesRepositoryFactory(Provider<NotificationApi> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public AppRepository get() {
    // The NotificationApi provider is queried on each get(), so the factory itself shares nothing
    // between calls.
    return providesRepository(notificationApiProvider.get());
  }

  public static AppModule_ProvidesRepositoryFactory create(
      Provider<NotificationApi> notificationApiProvider) {
    return new AppModule_ProvidesRepositoryFactory(notificationApiProvider);
  }

  public static AppRepository providesRepository(NotificationApi notificationApi) {
    // A null result from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesRepository(notificationApi));
  }
}
