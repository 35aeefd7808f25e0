package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for {@link UpdateProfileViewModel}: one binds it into the ViewModel map under its
 * class-name key, the other provides that key into a set.
 */
public final class UpdateProfileViewModel_HiltModules {
  private UpdateProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must match KeyModule's string exactly; otherwise lookup by class name finds no binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile.UpdateProfileViewModel")
    public abstract ViewModel binds(UpdateProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fully qualified class name into a string set; keep it identical to the map key in
     * BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile.UpdateProfileViewModel";
    }
  }
}
