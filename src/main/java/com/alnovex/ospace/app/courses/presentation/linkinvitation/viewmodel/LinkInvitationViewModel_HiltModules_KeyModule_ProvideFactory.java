/*
 * Dagger factory that yields the marker value from LinkInvitationViewModel's KeyModule, which is
 * always true.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel;

import dagger.internal.Factory;

public final class LinkInvitationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LinkInvitationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One stateless instance is reused for every create call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LinkInvitationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is created when InstanceHolder is first initialized, which happens on the first
     * create call and not when the outer class loads.
     */
    private static final LinkInvitationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LinkInvitationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
