/*
 * Supplies CacheRepository for the group feature, which GroupModule.INSTANCE builds from a
 * Context, ExoPlayer's SimpleCache and a Coil ImageLoader. The last two are the types
 * AppModule_ProvideSimpleCacheFactory and AppModule_ProvideOnlineImageLoaderFactory produce, so
 * this factory sits downstream of both. get() resolves the three providers and null-checks the
 * result.
 */
package com.alnovex.ospace.app.di;

import android.content.Context;

import coil.ImageLoader;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModule_ProvideCacheRepositoryFactory implements Factory<CacheRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> simpleCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public GroupModule_ProvideCacheRepositoryFactory(Provider<Context> contextProvider,
      Provider<SimpleCache> simpleCacheProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.simpleCacheProvider = simpleCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public CacheRepository get() {
    // Providers are resolved in argument order, Context then SimpleCache then ImageLoader, each
    // time get() runs.
    return provideCacheRepository(contextProvider.get(), simpleCacheProvider.get(), imageLoaderProvider.get());
  }

  public static GroupModule_ProvideCacheRepositoryFactory create(Provider<Context> contextProvider,
      Provider<SimpleCache> simpleCacheProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new GroupModule_ProvideCacheRepositoryFactory(contextProvider, simpleCacheProvider, imageLoaderProvider);
  }

  public static CacheRepository provideCacheRepository(Context context, SimpleCache simpleCache,
      ImageLoader imageLoader) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GroupModule.INSTANCE.provideCacheRepository(context, simpleCache, imageLoader));
  }
}
