package com.alnovex.ospace.app.feature_settings.presentation.account_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for {@link AccountSettingsViewModel}: one binds it into the ViewModel map under
 * its class-name key, the other provides that key into a set.
 */
public final class AccountSettingsViewModel_HiltModules {
  private AccountSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Key must match the string KeyModule provides; a mismatch leaves the view model unreachable
     * by name.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_settings.presentation.account_settings.AccountSettingsViewModel")
    public abstract ViewModel binds(AccountSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same fully qualified class name to a string set; keep it in step with the map key
     * above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_settings.presentation.account_settings.AccountSettingsViewModel";
    }
  }
}
