/*
 * Sets the single app session field of a RecordMonitorService from a Dagger provider. create or
 * the constructor stores the provider, and injectMembers asks it for a value and hands that to the
 * static setter, which assigns the service's field directly.
 */
package com.alnovex.ospace.app.core.services;

import com.alnovex.ospace.app.core.data.local.AppSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordMonitorService_MembersInjector implements MembersInjector<RecordMonitorService> {
  private final Provider<AppSession> appSessionProvider;

  public RecordMonitorService_MembersInjector(Provider<AppSession> appSessionProvider) {
    this.appSessionProvider = appSessionProvider;
  }

  public static MembersInjector<RecordMonitorService> create(
      Provider<AppSession> appSessionProvider) {
    return new RecordMonitorService_MembersInjector(appSessionProvider);
  }

  @Override
  public void injectMembers(RecordMonitorService instance) {
    // The provider is asked on every call, so its scope decides whether services share one
    // session.
    injectAppSession(instance, appSessionProvider.get());
  }

  public static void injectAppSession(RecordMonitorService instance, AppSession appSession) {
    instance.appSession = appSession;
  }
}
