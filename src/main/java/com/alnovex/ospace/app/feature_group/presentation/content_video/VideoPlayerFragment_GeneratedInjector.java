/*
 * Declares the entry point that fills the injected fields of a VideoPlayerFragment.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video;

public interface VideoPlayerFragment_GeneratedInjector {
  void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment);
}
