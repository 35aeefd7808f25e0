/*
 * Sets the appSession field of a RecordMonitorService from an AppSession provider; injectMembers
 * reads the provider and delegates to injectAppSession, which any caller holding an AppSession can
 * call directly.
 */
package com.alnovex.ospace.app.framework.services;

import com.alnovex.ospace.app.common.domain.models.AppSession;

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
    // The provider is consulted on each call; this injector keeps no AppSession of its own.
    injectAppSession(instance, appSessionProvider.get());
  }

  public static void injectAppSession(RecordMonitorService instance, AppSession appSession) {
    instance.appSession = appSession;
  }
}
