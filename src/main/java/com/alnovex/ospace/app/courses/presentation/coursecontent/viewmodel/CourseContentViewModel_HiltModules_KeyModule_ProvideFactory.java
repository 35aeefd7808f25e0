/*
 * Exposes KeyModule's constant true as a Dagger Factory. get() and provide() both delegate to
 * KeyModule.provide(). create() always returns the single instance held by a lazily initialized
 * holder class, because the factory keeps no state.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CourseContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourseContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseContentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CourseContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
