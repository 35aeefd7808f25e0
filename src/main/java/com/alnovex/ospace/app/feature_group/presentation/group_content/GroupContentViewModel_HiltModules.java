/*
 * Registers GroupContentViewModel with Hilt through two Dagger modules. BindsModule places the
 * view model in a map of ViewModel keyed by its fully qualified class name. KeyModule places that
 * same name in a set of strings.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupContentViewModel_HiltModules {
  private GroupContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_group.presentation.group_content.GroupContentViewModel")
    public abstract ViewModel binds(GroupContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey on BindsModule.binds exactly, so the set entry and the map key
      // identify the same view model.
      return "com.alnovex.ospace.app.feature_group.presentation.group_content.GroupContentViewModel";
    }
  }
}
