/*
 * Exposes KeyModule's constant true for the CreateFolderViewModel key as a Factory<Boolean>.
 * create() always returns the single instance in InstanceHolder, which the JVM builds once, the
 * first time that nested class is used.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel;

import dagger.internal.Factory;

public final class CreateFolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateFolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateFolderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateFolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateFolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
