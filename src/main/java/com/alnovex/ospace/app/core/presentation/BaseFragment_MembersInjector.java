/*
 * Fills three fields of a BaseFragment from Dagger providers: a user session, an app session and a
 * cache repository. The constructor, or create, only stores the providers and resolves nothing
 * yet. injectMembers later pulls one value from each provider and passes it to the matching static
 * setter. Each setter writes straight into the fragment's field, so those fields must be visible
 * from this package. A setter can also be called on its own to set or replace a single field.
 */
package com.alnovex.ospace.app.core.presentation;

import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppSession> appSessionProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public BaseFragment_MembersInjector(Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.userSessionProvider = userSessionProvider;
    this.appSessionProvider = appSessionProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new BaseFragment_MembersInjector(userSessionProvider, appSessionProvider, cacheRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each provider is asked again on every injection, so whether fragments share one session or
    // repository object depends on how that provider is scoped.
    injectUserSession(instance, userSessionProvider.get());
    injectAppSession(instance, appSessionProvider.get());
    injectCacheRepository(instance, cacheRepositoryProvider.get());
  }

  public static void injectUserSession(BaseFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectAppSession(BaseFragment instance, AppSession appSession) {
    instance.appSession = appSession;
  }

  public static void injectCacheRepository(BaseFragment instance,
      CacheRepository cacheRepository) {
    instance.cacheRepository = cacheRepository;
  }
}
