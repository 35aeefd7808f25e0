/*
 * Exposes the boolean from KeyModule.provide as a Dagger Factory. get() boxes the result of the
 * static provide, which only delegates to the module method.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel;

import dagger.internal.Factory;

public final class VerifyPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerifyPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyPhoneNumberViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create call, and the JVM runs that initialization
   * once, so every caller shares one stateless instance.
   */
  private static final class InstanceHolder {
    private static final VerifyPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
