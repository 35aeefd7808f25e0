/*
 * Supplies ExoPlayer's SimpleCache by handing a Context to AppModule.INSTANCE and checking that
 * the returned value is not null.
 */
package com.alnovex.ospace.app.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSimpleCacheFactory implements Factory<SimpleCache> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSimpleCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleCache get() {
    // Each call resolves the Context provider afresh and invokes the module again, because this
    // factory holds no SimpleCache of its own.
    return provideSimpleCache(contextProvider.get());
  }

  public static AppModule_ProvideSimpleCacheFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideSimpleCacheFactory(contextProvider);
  }

  public static SimpleCache provideSimpleCache(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSimpleCache(context));
  }
}
