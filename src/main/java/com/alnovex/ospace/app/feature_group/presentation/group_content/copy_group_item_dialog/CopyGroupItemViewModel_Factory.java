/*
 * Builds CopyGroupItemViewModel instances from two repository providers. create wraps the
 * providers in a factory. get resolves both providers on each call and passes the results to
 * newInstance, which calls the constructor.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog;

import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyGroupItemViewModel_Factory implements Factory<CopyGroupItemViewModel> {
  private final Provider<GroupContentRepository> groupContentRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  public CopyGroupItemViewModel_Factory(
      Provider<GroupContentRepository> groupContentRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    this.groupContentRepositoryProvider = groupContentRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  /**
   * Asks each provider again on every call, so every get returns a new view model. Whether the two
   * repositories are shared between view models depends on the providers.
   */
  @Override
  public CopyGroupItemViewModel get() {
    return newInstance(groupContentRepositoryProvider.get(), groupRepositoryProvider.get());
  }

  public static CopyGroupItemViewModel_Factory create(
      Provider<GroupContentRepository> groupContentRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    return new CopyGroupItemViewModel_Factory(groupContentRepositoryProvider, groupRepositoryProvider);
  }

  /**
   * Constructor path that involves no providers, usable when both repositories are already in
   * hand.
   */
  public static CopyGroupItemViewModel newInstance(GroupContentRepository groupContentRepository,
      GroupRepository groupRepository) {
    return new CopyGroupItemViewModel(groupContentRepository, groupRepository);
  }
}
