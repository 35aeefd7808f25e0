/*
 * Fills an Application's appSession and workerFactory fields from two providers, writing the
 * fields directly, so both must stay visible to this package.
 */
package com.alnovex.ospace.app;

import com.alnovex.ospace.app.core.data.local.AppSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<AppSession> appSessionProvider;

  private final Provider<WorkerFactoryImpl> workerFactoryProvider;

  public Application_MembersInjector(Provider<AppSession> appSessionProvider,
      Provider<WorkerFactoryImpl> workerFactoryProvider) {
    this.appSessionProvider = appSessionProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<Application> create(Provider<AppSession> appSessionProvider,
      Provider<WorkerFactoryImpl> workerFactoryProvider) {
    return new Application_MembersInjector(appSessionProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    // Each provider is queried once per injection, appSession before workerFactory; whether
    // repeated injections share instances depends on how those bindings are scoped.
    injectAppSession(instance, appSessionProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Injects the appSession field.
   */
  public static void injectAppSession(Application instance, AppSession appSession) {
    // Static so a caller holding an instance can set the field without a provider.
    instance.appSession = appSession;
  }

  /**
   * Injects the workerFactory field.
   */
  public static void injectWorkerFactory(Application instance, WorkerFactoryImpl workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
