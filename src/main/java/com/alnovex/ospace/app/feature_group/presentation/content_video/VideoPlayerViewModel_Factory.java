/*
 * Creates VideoPlayerViewModel instances on demand by fetching an AppRepository and a
 * CacheRepository from injected providers and handing them to the view model's constructor.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  public VideoPlayerViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Each call asks both providers anew, so how the repositories are scoped decides whether
    // separate view models share them.
    return newInstance(appRepositoryProvider.get(), cacheRepositoryProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<CacheRepository> cacheRepositoryProvider) {
    return new VideoPlayerViewModel_Factory(appRepositoryProvider, cacheRepositoryProvider);
  }

  /**
   * Constructs the view model straight from repositories the caller already has. get() delegates
   * here as well, so the constructor call lives in one spot.
   */
  public static VideoPlayerViewModel newInstance(AppRepository appRepository,
      CacheRepository cacheRepository) {
    return new VideoPlayerViewModel(appRepository, cacheRepository);
  }
}
