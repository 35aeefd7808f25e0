/*
 * Supplies GroupUseCases from a GroupRepository through GroupModule.INSTANCE and null-checks the
 * result. GroupRepository is the type GroupModule_ProvideGroupRepositoryFactory produces.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository;
import com.alnovex.ospace.app.feature_group.domain.use_case.group.GroupUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupUseCasesFactory implements Factory<GroupUseCases> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  public GroupModule_ProvideGroupUseCasesFactory(
      Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupUseCases get() {
    // The GroupRepository provider is queried on every call, and nothing is cached in this
    // factory.
    return provideGroupUseCases(groupRepositoryProvider.get());
  }

  public static GroupModule_ProvideGroupUseCasesFactory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupModule_ProvideGroupUseCasesFactory(groupRepositoryProvider);
  }

  /**
   * Static form for callers that already hold a GroupRepository.
   */
  public static GroupUseCases provideGroupUseCases(GroupRepository groupRepository) {
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGroupUseCases(groupRepository));
  }
}
