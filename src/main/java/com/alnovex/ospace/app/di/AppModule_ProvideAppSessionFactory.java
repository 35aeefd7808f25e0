/*
 * Supplies AppSession to Dagger. get() pulls an application Context and a UserSession from the two
 * stored providers and passes them to AppModule's shared INSTANCE. The result is null-checked
 * before it is returned. The factory keeps no result, so every get() call reaches the module
 * method again.
 */
package com.alnovex.ospace.app.di;

import android.content.Context;

import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppSessionFactory implements Factory<AppSession> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideAppSessionFactory(Provider<Context> appContextProvider,
      Provider<UserSession> userSessionProvider) {
    this.appContextProvider = appContextProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public AppSession get() {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // UserSession provider.
    return provideAppSession(appContextProvider.get(), userSessionProvider.get());
  }

  public static AppModule_ProvideAppSessionFactory create(Provider<Context> appContextProvider,
      Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideAppSessionFactory(appContextProvider, userSessionProvider);
  }

  public static AppSession provideAppSession(Context appContext, UserSession userSession) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSession(appContext, userSession));
  }
}
