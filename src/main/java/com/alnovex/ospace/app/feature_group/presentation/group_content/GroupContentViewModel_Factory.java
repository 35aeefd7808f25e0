/*
 * Creates GroupContentViewModel instances on demand from three providers: a
 * GroupContentRepository, an AppRepository and a CacheRepository. get() fetches one value from
 * each provider and passes them through newInstance to the constructor. create is a static
 * shortcut for building the factory from the same three providers.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupContentViewModel_Factory implements Factory<GroupContentViewModel> {
  private final Provider<GroupContentRepository> groupContentRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public GroupContentViewModel_Factory(
      Provider<GroupContentRepository> groupContentRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.groupContentRepositoryProvider = groupContentRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public GroupContentViewModel get() {
    // Arguments must keep the constructor's order, group content first, then app, then cache. All
    // three providers are queried on every call, so sharing across view models depends on the
    // providers' binding scope.
    return newInstance(groupContentRepositoryProvider.get(), appRepositoryProvider.get(), cacheRepositoryProvider.get());
  }

  public static GroupContentViewModel_Factory create(
      Provider<GroupContentRepository> groupContentRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new GroupContentViewModel_Factory(groupContentRepositoryProvider, appRepositoryProvider, cacheRepositoryProvider);
  }

  /**
   * Lets callers holding the three repositories build the view model without providers. Both this
   * path and get() end at the same constructor.
   */
  public static GroupContentViewModel newInstance(
      GroupContentRepository groupContentRepository, AppRepository appRepository,
      CacheRepository cacheRepository) {
    return new GroupContentViewModel(groupContentRepository, appRepository, cacheRepository);
  }
}
