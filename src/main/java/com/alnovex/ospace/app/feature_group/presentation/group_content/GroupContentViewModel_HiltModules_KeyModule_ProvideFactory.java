/*
 * Supplies the GroupContentViewModel key string as a Dagger Factory by delegating to
 * KeyModule.provide and failing on a null result. Since the factory keeps no state, every create()
 * call returns the same instance.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupContentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder postpones building the single instance until create() first uses it. JVM class
   * initialization then guarantees it is constructed only once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final GroupContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
