/*
 * Exposes the constant true from KeyModule.provide as a Dagger Factory of Boolean. It hands out
 * one shared instance, since the factory holds no state.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel;

import dagger.internal.Factory;

public final class EditFolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditFolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditFolderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it. JVM class
   * initialization then guarantees that the instance is built only once.
   */
  private static final class InstanceHolder {
    private static final EditFolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditFolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
