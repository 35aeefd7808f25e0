package com.alnovex.ospace.app.di;

import android.content.Context;

import com.alnovex.ospace.app.core.data.local.AppSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AppSession through AppModule.INSTANCE. It caches nothing, so every get() calls the
 * module method again.
 */
public final class AppModule_ProvideAppSessionFactory implements Factory<AppSession> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideAppSessionFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppSession get() {
    return provideAppSession(appContextProvider.get());
  }

  public static AppModule_ProvideAppSessionFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideAppSessionFactory(appContextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null session never reaches
   * a consumer.
   */
  public static AppSession provideAppSession(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSession(appContext));
  }
}
