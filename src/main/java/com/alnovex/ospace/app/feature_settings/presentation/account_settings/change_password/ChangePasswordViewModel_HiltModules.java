package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for {@link ChangePasswordViewModel}: one binds it into the ViewModel map under
 * its class-name key, the other provides that key into a set.
 */
public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key must equal KeyModule's string exactly, or the view model cannot be looked up by its
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the class-name key into a set; it must stay identical to the BindsModule map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password.ChangePasswordViewModel";
    }
  }
}
