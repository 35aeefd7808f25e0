/*
 * Exposes the constant true from EditParticipantViewModel_HiltModules.KeyModule.provide as a
 * Dagger Factory of Boolean. Because the factory has no fields, create always returns the same
 * single instance.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel;

import dagger.internal.Factory;

public final class EditParticipantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditParticipantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditParticipantViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nesting the instance in a holder class means it is created only when create is first called.
   * JVM class initialization then ensures it is created once.
   */
  private static final class InstanceHolder {
    private static final EditParticipantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditParticipantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
