package com.alnovex.ospace.app;

/**
 * What the Android Gradle plugin would generate for the debug build: the fields the code reads.
 * VERSION_CODE is compared with AppSession.androidMinimumRequiredVersion (default 96) by
 * AppUpdateDialog, which asks for an update while the app's code is lower.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final int VERSION_CODE = 96;
  /**
   * The host that replaces 127.0.0.1 in the download URLs the backend hands out. The emulator
   * reaches the developer machine as 10.0.2.2; here the stand-in serves stored files on this
   * machine's loopback, so it is 127.0.0.1.
   */
  public static final String DOWNLOAD_HOST = "127.0.0.1";

  private BuildConfig() {}
}
