/*
 * Sets the appSession field of a MainActivity from an AppSession provider; injectMembers fetches
 * the session and assigns it through injectAppSession, which can also take an existing session.
 */
package com.alnovex.ospace.app.main;

import com.alnovex.ospace.app.common.domain.models.AppSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppSession> appSessionProvider;

  public MainActivity_MembersInjector(Provider<AppSession> appSessionProvider) {
    this.appSessionProvider = appSessionProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppSession> appSessionProvider) {
    return new MainActivity_MembersInjector(appSessionProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppSession(instance, appSessionProvider.get());
  }

  public static void injectAppSession(MainActivity instance, AppSession appSession) {
    // Direct field write, so appSession must be visible from this package.
    instance.appSession = appSession;
  }
}
