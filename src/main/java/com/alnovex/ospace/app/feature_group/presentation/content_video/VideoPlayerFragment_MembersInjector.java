/*
 * Fills the injected fields of a VideoPlayerFragment from four providers. The user session, app
 * session and cache repository go through BaseFragment_MembersInjector's static setters. The
 * SimpleCache is written straight into the fragment's own field. Callers get an injector from
 * create and call injectMembers on an existing fragment.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.core.presentation.BaseFragment_MembersInjector;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppSession> appSessionProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<SimpleCache> simpleCacheProvider;

  public VideoPlayerFragment_MembersInjector(Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<SimpleCache> simpleCacheProvider) {
    this.userSessionProvider = userSessionProvider;
    this.appSessionProvider = appSessionProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.simpleCacheProvider = simpleCacheProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(
      Provider<UserSession> userSessionProvider, Provider<AppSession> appSessionProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<SimpleCache> simpleCacheProvider) {
    return new VideoPlayerFragment_MembersInjector(userSessionProvider, appSessionProvider, cacheRepositoryProvider, simpleCacheProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    // The fields inherited from the base fragment are set first and the subclass field last. Each
    // provider is asked again on every call, so injecting twice may hand over different objects
    // depending on how the providers are bound.
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    BaseFragment_MembersInjector.injectAppSession(instance, appSessionProvider.get());
    BaseFragment_MembersInjector.injectCacheRepository(instance, cacheRepositoryProvider.get());
    injectSimpleCache(instance, simpleCacheProvider.get());
  }

  /**
   * The static setter writes the field without going through a provider. Because it assigns the
   * field directly from this package, that field must not be private and must stay visible here.
   */
  public static void injectSimpleCache(VideoPlayerFragment instance, SimpleCache simpleCache) {
    instance.simpleCache = simpleCache;
  }
}
