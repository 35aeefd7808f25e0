package com.alnovex.ospace.app.feature_settings.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for {@link SettingsViewModel}: one binds it into the ViewModel map under its
 * class-name key, the other provides that key into a set.
 */
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and KeyModule's string must stay identical, or lookup by class name finds no
     * binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_settings.presentation.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class-name key to a set; it must match the BindsModule map key character for
     * character.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_settings.presentation.SettingsViewModel";
    }
  }
}
