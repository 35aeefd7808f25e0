/*
 * Supplies GroupMembersRepository from an AppRepository through GroupModule.INSTANCE. The result
 * is an input to both group member use case factories and to
 * GroupModule_ProvideGroupRepositoryFactory.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupMembersRepositoryFactory implements Factory<GroupMembersRepository> {
  private final Provider<AppRepository> appRepositoryProvider;

  public GroupModule_ProvideGroupMembersRepositoryFactory(
      Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public GroupMembersRepository get() {
    // Every get() asks the AppRepository provider and calls the module anew, because the factory
    // stores only the provider.
    return provideGroupMembersRepository(appRepositoryProvider.get());
  }

  public static GroupModule_ProvideGroupMembersRepositoryFactory create(
      Provider<AppRepository> appRepositoryProvider) {
    return new GroupModule_ProvideGroupMembersRepositoryFactory(appRepositoryProvider);
  }

  public static GroupMembersRepository provideGroupMembersRepository(AppRepository appRepository) {
    // Fails with NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGroupMembersRepository(appRepository));
  }
}
