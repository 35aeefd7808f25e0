/*
 * Supplies the move view model's key string through one shared factory instance; get and the
 * static provide both delegate to KeyModule.provide.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoveGroupItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoveGroupItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception instead of handing a null string onward.
    return Preconditions.checkNotNullFromProvides(MoveGroupItemViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first create call, and class initialization yields exactly one instance.
   */
  private static final class InstanceHolder {
    private static final MoveGroupItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoveGroupItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
