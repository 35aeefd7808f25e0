/*
 * Supplies the constant true from KeyModule to Dagger through one shared, stateless factory
 * instance.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel;

import dagger.internal.Factory;

public final class CourseJoinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory<Boolean>.
    return provide();
  }

  public static CourseJoinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseJoinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers building the instance until create() first runs, and JVM class
     * initialization makes that happen exactly once.
     */
    private static final CourseJoinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseJoinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
