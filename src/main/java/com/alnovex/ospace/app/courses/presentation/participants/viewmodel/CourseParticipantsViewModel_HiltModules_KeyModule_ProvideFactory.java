/*
 * Dagger factory returning the Boolean from CourseParticipantsViewModel's KeyModule.provide, which
 * is always true.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel;

import dagger.internal.Factory;

public final class CourseParticipantsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourseParticipantsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourseParticipantsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class defers creating INSTANCE until create first reads it, and class
     * initialization makes this one-time and thread-safe.
     */
    private static final CourseParticipantsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseParticipantsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
