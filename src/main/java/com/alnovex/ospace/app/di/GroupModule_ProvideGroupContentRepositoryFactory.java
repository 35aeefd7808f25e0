/*
 * Supplies GroupContentRepository for the group feature by passing an AppRepository to
 * GroupModule.INSTANCE and null-checking what comes back.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupContentRepositoryFactory implements Factory<GroupContentRepository> {
  private final Provider<AppRepository> appRepositoryProvider;

  public GroupModule_ProvideGroupContentRepositoryFactory(
      Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public GroupContentRepository get() {
    // AppRepository is resolved on each call. Sharing one repository across callers depends on the
    // provider passed in, not on this factory.
    return provideGroupContentRepository(appRepositoryProvider.get());
  }

  public static GroupModule_ProvideGroupContentRepositoryFactory create(
      Provider<AppRepository> appRepositoryProvider) {
    return new GroupModule_ProvideGroupContentRepositoryFactory(appRepositoryProvider);
  }

  /**
   * Can be used directly with an existing AppRepository, bypassing the provider. A null from the
   * module raises NullPointerException.
   */
  public static GroupContentRepository provideGroupContentRepository(AppRepository appRepository) {
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideGroupContentRepository(appRepository));
  }
}
