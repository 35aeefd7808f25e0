/*
 * Builds ExcludedMemberViewModel instances from a provider of LoadGroupMembersUseCase. get
 * resolves the provider on every call and passes the use case to newInstance, so each get yields a
 * new view model.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog;

import com.alnovex.ospace.app.feature_group.domain.use_case.members.LoadGroupMembersUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExcludedMemberViewModel_Factory implements Factory<ExcludedMemberViewModel> {
  private final Provider<LoadGroupMembersUseCase> loadGroupMembersUseCaseProvider;

  public ExcludedMemberViewModel_Factory(
      Provider<LoadGroupMembersUseCase> loadGroupMembersUseCaseProvider) {
    this.loadGroupMembersUseCaseProvider = loadGroupMembersUseCaseProvider;
  }

  /**
   * Whether successive view models share one use case depends on what the provider returns.
   */
  @Override
  public ExcludedMemberViewModel get() {
    return newInstance(loadGroupMembersUseCaseProvider.get());
  }

  public static ExcludedMemberViewModel_Factory create(
      Provider<LoadGroupMembersUseCase> loadGroupMembersUseCaseProvider) {
    return new ExcludedMemberViewModel_Factory(loadGroupMembersUseCaseProvider);
  }

  /**
   * Constructor path for callers that already hold the use case instead of a provider.
   */
  public static ExcludedMemberViewModel newInstance(
      LoadGroupMembersUseCase loadGroupMembersUseCase) {
    return new ExcludedMemberViewModel(loadGroupMembersUseCase);
  }
}
