/*
 * Creates AccountSettingsViewModel instances from an AppRepository provider kept at construction.
 * Each get() resolves that provider and goes through newInstance. The result is a new view model
 * every time.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  public AccountSettingsViewModel_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    return newInstance(appRepositoryProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      Provider<AppRepository> appRepositoryProvider) {
    // Each call returns a new factory wrapping the caller's provider; nothing is cached here.
    return new AccountSettingsViewModel_Factory(appRepositoryProvider);
  }

  public static AccountSettingsViewModel newInstance(AppRepository appRepository) {
    return new AccountSettingsViewModel(appRepository);
  }
}
