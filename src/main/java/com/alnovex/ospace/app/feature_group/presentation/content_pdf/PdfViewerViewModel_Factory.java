/*
 * Creates PdfViewerViewModel instances on demand by pulling an AppRepository and a CacheRepository
 * from injected providers and passing them to the view model's constructor.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfViewerViewModel_Factory implements Factory<PdfViewerViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public PdfViewerViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public PdfViewerViewModel get() {
    // Both providers are queried again on every get(), so whether two view models share a
    // repository depends on how those providers are bound.
    return newInstance(appRepositoryProvider.get(), cacheRepositoryProvider.get());
  }

  public static PdfViewerViewModel_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new PdfViewerViewModel_Factory(appRepositoryProvider, cacheRepositoryProvider);
  }

  /**
   * Builds the view model directly from repositories the caller already holds, bypassing the
   * providers; get() also routes through it so construction happens in one place.
   */
  public static PdfViewerViewModel newInstance(AppRepository appRepository,
      CacheRepository cacheRepository) {
    return new PdfViewerViewModel(appRepository, cacheRepository);
  }
}
