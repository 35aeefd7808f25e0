/*
 * Wraps KeyModule.provide, which always returns true, as a Factory<Boolean> for the
 * EditFileViewModel key. get() boxes that value, and create() hands out one shared instance that
 * InstanceHolder creates on its first use.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel;

import dagger.internal.Factory;

public final class EditFileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditFileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditFileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditFileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditFileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
