/*
 * Registers CopyGroupItemViewModel under its fully qualified class name. BindsModule puts the view
 * model into a string-keyed map of ViewModel, and KeyModule adds the same name string to a set of
 * strings.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CopyGroupItemViewModel_HiltModules {
  private CopyGroupItemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule.provide returns, or the map entry and
     * the set entry stop matching.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog.CopyGroupItemViewModel")
    public abstract ViewModel binds(CopyGroupItemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog.CopyGroupItemViewModel";
    }
  }
}
