/*
 * Registers VideoPlayerViewModel with Hilt. BindsModule binds the view model into a ViewModel map
 * keyed by its class, and KeyModule puts true under the same class key in a boolean map.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        VideoPlayerViewModel.class
    )
    public abstract ViewModel binds(VideoPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        VideoPlayerViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
