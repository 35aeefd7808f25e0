/*
 * Builds MoveGroupItemViewModel instances from one repository provider. get resolves the provider
 * on every call and passes the result to newInstance, so each get yields a new view model.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog;

import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoveGroupItemViewModel_Factory implements Factory<MoveGroupItemViewModel> {
  /**
   * Held as a provider rather than a repository, so the lookup waits until get runs.
   */
  private final Provider<GroupContentRepository> groupContentRepositoryProvider;

  public MoveGroupItemViewModel_Factory(
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    this.groupContentRepositoryProvider = groupContentRepositoryProvider;
  }

  @Override
  public MoveGroupItemViewModel get() {
    return newInstance(groupContentRepositoryProvider.get());
  }

  public static MoveGroupItemViewModel_Factory create(
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    return new MoveGroupItemViewModel_Factory(groupContentRepositoryProvider);
  }

  /**
   * Constructor path for callers that already hold a repository instead of a provider.
   */
  public static MoveGroupItemViewModel newInstance(
      GroupContentRepository groupContentRepository) {
    return new MoveGroupItemViewModel(groupContentRepository);
  }
}
