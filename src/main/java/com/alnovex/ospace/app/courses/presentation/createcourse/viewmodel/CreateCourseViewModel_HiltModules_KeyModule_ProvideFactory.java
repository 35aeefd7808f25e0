/*
 * Hands the constant true from the create-course KeyModule to Dagger through one shared factory
 * that holds no state.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel;

import dagger.internal.Factory;

public final class CreateCourseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive value is autoboxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static CreateCourseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateCourseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built lazily when the holder class is first touched by create(); JVM class initialization
     * guarantees a single instance.
     */
    private static final CreateCourseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateCourseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
