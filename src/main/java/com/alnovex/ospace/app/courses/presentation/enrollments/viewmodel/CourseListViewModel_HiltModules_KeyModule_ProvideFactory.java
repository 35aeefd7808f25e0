/*
 * Exposes the constant true from CourseListViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory of Boolean. It uses one shared instance because the factory holds no state.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel;

import dagger.internal.Factory;

public final class CourseListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourseListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom delays building the single instance until create is first called. JVM class
   * initialization then makes sure it is built only once.
   */
  private static final class InstanceHolder {
    private static final CourseListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
