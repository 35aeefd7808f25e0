/*
 * Hands out one shared factory whose value is the constant true from
 * SelectFolderViewModel_HiltModules.KeyModule.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel;

import dagger.internal.Factory;

/**
 * Provides the key for the Hilt view model multi-binding.
 */
public final class SelectFolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide().
    return provide();
  }

  public static SelectFolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectFolderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, on the first create() call, when this holder class is initialized.
   */
  private static final class InstanceHolder {
    private static final SelectFolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectFolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
