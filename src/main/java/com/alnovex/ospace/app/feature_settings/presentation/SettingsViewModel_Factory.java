/*
 * Builds SettingsViewModel instances for Dagger from two providers stored at construction. get()
 * resolves both providers and hands the results to newInstance, which calls the constructor. Each
 * get() therefore yields a new view model.
 */
package com.alnovex.ospace.app.feature_settings.presentation;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so the app repository provider is asked before the
    // settings one, and both are asked on every call.
    return newInstance(appRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsViewModel_Factory(appRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Static route for callers that already hold both repositories and need no providers.
   */
  public static SettingsViewModel newInstance(AppRepository appRepository,
      SettingsRepository settingsRepository) {
    return new SettingsViewModel(appRepository, settingsRepository);
  }
}
