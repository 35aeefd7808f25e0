/*
 * Supplies KeyModule's true value for the CreateFileViewModel key as a Factory, boxing it to
 * Boolean in get(). One shared instance is held in a nested class and created on first use of
 * create().
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel;

import dagger.internal.Factory;

public final class CreateFileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateFileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateFileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateFileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateFileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
