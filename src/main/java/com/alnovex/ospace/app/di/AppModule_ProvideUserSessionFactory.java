/*
 * Supplies UserSession, which AppModule.INSTANCE builds from an application Context and an
 * AppRepository. The repository is the type AppModule_ProvidesRepositoryFactory produces.
 * UserSession in turn is an input to the AppSession and AuthRepository factories.
 */
package com.alnovex.ospace.app.di;

import android.content.Context;

import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserSessionFactory implements Factory<UserSession> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public AppModule_ProvideUserSessionFactory(Provider<Context> appContextProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public UserSession get() {
    // Both providers are resolved on every call, Context first and then AppRepository, before the
    // module method runs.
    return provideUserSession(appContextProvider.get(), appRepositoryProvider.get());
  }

  public static AppModule_ProvideUserSessionFactory create(Provider<Context> appContextProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new AppModule_ProvideUserSessionFactory(appContextProvider, appRepositoryProvider);
  }

  public static UserSession provideUserSession(Context appContext, AppRepository appRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null UserSession.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserSession(appContext, appRepository));
  }
}
