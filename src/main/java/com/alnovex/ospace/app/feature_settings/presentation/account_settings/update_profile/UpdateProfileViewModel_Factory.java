/*
 * Creates UpdateProfileViewModel instances from an AppRepository provider held since construction.
 * get() asks that provider for a repository and passes it to newInstance, which invokes the
 * constructor. Callers get a distinct view model per call.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfileViewModel_Factory implements Factory<UpdateProfileViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  public UpdateProfileViewModel_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public UpdateProfileViewModel get() {
    return newInstance(appRepositoryProvider.get());
  }

  public static UpdateProfileViewModel_Factory create(
      Provider<AppRepository> appRepositoryProvider) {
    // Returns a fresh factory each time, since every factory wraps its caller's provider.
    return new UpdateProfileViewModel_Factory(appRepositoryProvider);
  }

  public static UpdateProfileViewModel newInstance(AppRepository appRepository) {
    return new UpdateProfileViewModel(appRepository);
  }
}
