/*
 * Serves one shared factory that yields the constant true from
 * CourseTrashViewModel_HiltModules.KeyModule.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel;

import dagger.internal.Factory;

/**
 * Provides the key for the Hilt view model multi-binding.
 */
public final class CourseTrashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive value returned by provide().
    return provide();
  }

  public static CourseTrashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseTrashViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when create() first loads this holder class, and is reused after that.
   */
  private static final class InstanceHolder {
    private static final CourseTrashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseTrashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
