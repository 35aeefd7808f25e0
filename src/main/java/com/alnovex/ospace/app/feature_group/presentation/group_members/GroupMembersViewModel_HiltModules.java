package com.alnovex.ospace.app.feature_group.presentation.group_members;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for {@link GroupMembersViewModel}: one binds it into the ViewModel map under its
 * class-name key, the other provides that key into a set.
 */
public final class GroupMembersViewModel_HiltModules {
  private GroupMembersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the class name the key set holds; changing one without the other
     * leaves the view model unresolvable.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_group.presentation.group_members.GroupMembersViewModel")
    public abstract ViewModel binds(GroupMembersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Supplies the same class-name key into a set, so it must match the BindsModule map key
     * exactly.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_group.presentation.group_members.GroupMembersViewModel";
    }
  }
}
