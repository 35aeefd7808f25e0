/*
 * Dagger factory whose get returns the Boolean produced by KeyModule.provide, which is always
 * true.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel;

import dagger.internal.Factory;

public final class InviteParticipantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InviteParticipantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so create always returns the same single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InviteParticipantViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers building INSTANCE until create first touches it, and JVM class
   * initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final InviteParticipantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteParticipantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
