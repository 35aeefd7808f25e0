/*
 * Sets a dialog's cacheRepository field. create wraps a provider, and injectMembers pulls one
 * repository from that provider per call and passes it to the static setter.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.item_info_dialog;

import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupItemInfoDialog_MembersInjector implements MembersInjector<GroupItemInfoDialog> {
  private final Provider<CacheRepository> cacheRepositoryProvider;

  public GroupItemInfoDialog_MembersInjector(Provider<CacheRepository> cacheRepositoryProvider) {
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  public static MembersInjector<GroupItemInfoDialog> create(
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new GroupItemInfoDialog_MembersInjector(cacheRepositoryProvider);
  }

  @Override
  public void injectMembers(GroupItemInfoDialog instance) {
    injectCacheRepository(instance, cacheRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay reachable from this package. Callers that
   * already hold a repository can call this and skip the provider.
   */
  public static void injectCacheRepository(GroupItemInfoDialog instance,
      CacheRepository cacheRepository) {
    instance.cacheRepository = cacheRepository;
  }
}
