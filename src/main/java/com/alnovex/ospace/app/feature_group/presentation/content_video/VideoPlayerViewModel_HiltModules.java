/*
 * Registers VideoPlayerViewModel with Hilt using two Dagger modules. BindsModule contributes the
 * view model to a map of ViewModel keyed by its fully qualified class name. KeyModule contributes
 * that same name to a set of strings.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_group.presentation.content_video.VideoPlayerViewModel")
    public abstract ViewModel binds(VideoPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay character for character equal to the StringKey on BindsModule.binds, so that
      // this set entry and the map key refer to the same view model.
      return "com.alnovex.ospace.app.feature_group.presentation.content_video.VideoPlayerViewModel";
    }
  }
}
