/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Both get() and the static provide return
 * its result, which is always true.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel;

import dagger.internal.Factory;

public final class VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance that the holder class creates on first use; the factory has no
   * fields, so every caller can use the same object.
   */
  public static VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
