/*
 * Supplies GroupMembersUseCases, which GroupModule.INSTANCE builds from a GroupMembersRepository.
 * It takes the same input as GroupModule_ProvideGetGroupMemberUseCaseFactory but produces
 * GroupMembersUseCases rather than LoadGroupMembersUseCase.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository;
import com.alnovex.ospace.app.feature_group.domain.use_case.members.GroupMembersUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupMembersUseCasesFactory implements Factory<GroupMembersUseCases> {
  private final Provider<GroupMembersRepository> groupMembersRepositoryProvider;

  public GroupModule_ProvideGroupMembersUseCasesFactory(
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    this.groupMembersRepositoryProvider = groupMembersRepositoryProvider;
  }

  @Override
  public GroupMembersUseCases get() {
    // The repository is fetched from its provider on each call, before the module method runs.
    return provideGroupMembersUseCases(groupMembersRepositoryProvider.get());
  }

  public static GroupModule_ProvideGroupMembersUseCasesFactory create(
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    return new GroupModule_ProvideGroupMembersUseCasesFactory(groupMembersRepositoryProvider);
  }

  public static GroupMembersUseCases provideGroupMembersUseCases(
      GroupMembersRepository groupMembersRepository) {
    // A null result from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGroupMembersUseCases(groupMembersRepository));
  }
}
