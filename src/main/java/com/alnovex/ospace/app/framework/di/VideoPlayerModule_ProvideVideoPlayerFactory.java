/*
 * Builds the ExoPlayer binding from an Android Context: get() fetches the context from its
 * provider and passes it to VideoPlayerModule.INSTANCE.provideVideoPlayer.
 */
package com.alnovex.ospace.app.framework.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideVideoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  public VideoPlayerModule_ProvideVideoPlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayer get() {
    return provideVideoPlayer(contextProvider.get());
  }

  public static VideoPlayerModule_ProvideVideoPlayerFactory create(
      Provider<Context> contextProvider) {
    return new VideoPlayerModule_ProvideVideoPlayerFactory(contextProvider);
  }

  public static ExoPlayer provideVideoPlayer(Context context) {
    // A null player from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(VideoPlayerModule.INSTANCE.provideVideoPlayer(context));
  }
}
