/*
 * Exposes the constant true from the settings KeyModule to Dagger through a single shared,
 * stateless factory.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel;

import dagger.internal.Factory;

public final class CourseSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to fit Factory<Boolean>.
    return provide();
  }

  public static CourseSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create() call, when the holder class is initialized; JVM class
     * initialization ensures this happens only once.
     */
    private static final CourseSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
