/*
 * Fills a MainActivity's user session, app session and app repository fields from three Dagger
 * providers. create, or the constructor, keeps the providers without calling them. injectMembers
 * resolves them in a fixed order (user session, app session, app repository) and hands each value
 * to a static setter that assigns the activity's field directly. Those fields must therefore be
 * reachable from this package, and each setter can be used alone to set just that field.
 */
package com.alnovex.ospace.app.core.presentation.main;

import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppSession> appSessionProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public MainActivity_MembersInjector(Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.userSessionProvider = userSessionProvider;
    this.appSessionProvider = appSessionProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider, Provider<AppRepository> appRepositoryProvider) {
    return new MainActivity_MembersInjector(userSessionProvider, appSessionProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A value is fetched from its provider on each call, so injecting a recreated activity gets
    // whatever that provider's scope yields, shared or new.
    injectUserSession(instance, userSessionProvider.get());
    injectAppSession(instance, appSessionProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectUserSession(MainActivity instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectAppSession(MainActivity instance, AppSession appSession) {
    instance.appSession = appSession;
  }

  public static void injectAppRepository(MainActivity instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
