/*
 * Dagger factory that supplies the key string from GroupMembersViewModel_HiltModules.KeyModule.
 * The null check in provide() guards that value. The factory holds no state, so create() always
 * hands back one shared instance.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the shared instance is built lazily.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(GroupMembersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
