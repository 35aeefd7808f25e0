/*
 * Supplies LoadGroupMembersUseCase, which GroupModule.INSTANCE.provideGetGroupMemberUseCase builds
 * from a GroupMembersRepository. The repository is the type
 * GroupModule_ProvideGroupMembersRepositoryFactory produces.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository;
import com.alnovex.ospace.app.feature_group.domain.use_case.members.LoadGroupMembersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGetGroupMemberUseCaseFactory implements Factory<LoadGroupMembersUseCase> {
  private final Provider<GroupMembersRepository> groupMembersRepositoryProvider;

  public GroupModule_ProvideGetGroupMemberUseCaseFactory(
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    this.groupMembersRepositoryProvider = groupMembersRepositoryProvider;
  }

  @Override
  public LoadGroupMembersUseCase get() {
    // The repository provider is asked on every call, so this factory keeps no reference to any
    // earlier repository or use case.
    return provideGetGroupMemberUseCase(groupMembersRepositoryProvider.get());
  }

  public static GroupModule_ProvideGetGroupMemberUseCaseFactory create(
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    return new GroupModule_ProvideGetGroupMemberUseCaseFactory(groupMembersRepositoryProvider);
  }

  /**
   * Static helper that can be called with an already resolved repository. It throws
   * NullPointerException if the module returns null.
   */
  public static LoadGroupMembersUseCase provideGetGroupMemberUseCase(
      GroupMembersRepository groupMembersRepository) {
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGetGroupMemberUseCase(groupMembersRepository));
  }
}
