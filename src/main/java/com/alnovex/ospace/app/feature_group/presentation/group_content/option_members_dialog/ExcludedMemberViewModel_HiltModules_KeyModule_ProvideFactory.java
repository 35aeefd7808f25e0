/*
 * Supplies the excluded-member view model's key string through one shared factory instance; get
 * and the static provide both delegate to KeyModule.provide.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExcludedMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExcludedMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception instead of handing a null string onward.
    return Preconditions.checkNotNullFromProvides(ExcludedMemberViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first create call, and class initialization yields exactly one instance.
   */
  private static final class InstanceHolder {
    private static final ExcludedMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExcludedMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
