/*
 * Supplies a Coil ImageLoader by passing the Context from the stored provider to
 * AppModule.INSTANCE.provideOnlineImageLoader, and checks that the result is not null.
 */
package com.alnovex.ospace.app.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOnlineImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideOnlineImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    return provideOnlineImageLoader(contextProvider.get());
  }

  public static AppModule_ProvideOnlineImageLoaderFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideOnlineImageLoaderFactory(contextProvider);
  }

  /**
   * This is static so a caller that already holds a Context can build the loader without a
   * factory. A null from the module method raises NullPointerException here rather than later.
   */
  public static ImageLoader provideOnlineImageLoader(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnlineImageLoader(context));
  }
}
