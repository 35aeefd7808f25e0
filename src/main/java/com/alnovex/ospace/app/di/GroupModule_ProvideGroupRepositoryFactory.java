/*
 * Supplies GroupRepository, which GroupModule.INSTANCE builds from both an AppRepository and a
 * GroupMembersRepository. GroupMembersRepository is itself built from an AppRepository in
 * GroupModule_ProvideGroupMembersRepositoryFactory, so both inputs trace back to AppRepository.
 * The output feeds GroupModule_ProvideGroupUseCasesFactory.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupRepositoryFactory implements Factory<GroupRepository> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GroupMembersRepository> groupMembersRepositoryProvider;

  public GroupModule_ProvideGroupRepositoryFactory(Provider<AppRepository> appRepositoryProvider,
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.groupMembersRepositoryProvider = groupMembersRepositoryProvider;
  }

  @Override
  public GroupRepository get() {
    // AppRepository is resolved before GroupMembersRepository, following Java's left-to-right
    // argument evaluation.
    return provideGroupRepository(appRepositoryProvider.get(), groupMembersRepositoryProvider.get());
  }

  public static GroupModule_ProvideGroupRepositoryFactory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<GroupMembersRepository> groupMembersRepositoryProvider) {
    return new GroupModule_ProvideGroupRepositoryFactory(appRepositoryProvider, groupMembersRepositoryProvider);
  }

  public static GroupRepository provideGroupRepository(AppRepository appRepository,
      GroupMembersRepository groupMembersRepository) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGroupRepository(appRepository, groupMembersRepository));
  }
}
