package com.alnovex.ospace.app;

/**
 * What the Android Gradle plugin would generate for the debug build: the fields the code reads.
 * VERSION_CODE is compared with AppSession.androidMinimumRequiredVersion (default 96) by
 * AppUpdateDialog, which asks for an update while the app's code is lower.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final int VERSION_CODE = 96;

  private BuildConfig() {}
}
