/*
 * Registers VerifyPhoneNumberViewModel in Hilt's view model maps. BindsModule adds the view model
 * to a ViewModel map under its class key, and KeyModule adds true under that same key to a boolean
 * map.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VerifyPhoneNumberViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, so the class only groups the two nested modules.
   */
  private VerifyPhoneNumberViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        VerifyPhoneNumberViewModel.class
    )
    public abstract ViewModel binds(VerifyPhoneNumberViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        VerifyPhoneNumberViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
