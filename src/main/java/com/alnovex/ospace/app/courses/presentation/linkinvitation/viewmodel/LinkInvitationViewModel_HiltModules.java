/*
 * Registers LinkInvitationViewModel with Dagger's class-keyed maps through two modules. KeyModule
 * contributes a constant true under the class key, and BindsModule contributes the view model
 * itself, typed as ViewModel, under the same key.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LinkInvitationViewModel_HiltModules {
  private LinkInvitationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LinkInvitationViewModel.class)
    public static boolean provide() {
      // The value carries no information; only the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by class name, so the class need not be loaded just to build the
     * map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LinkInvitationViewModel.class)
    public abstract ViewModel binds(LinkInvitationViewModel vm);
  }
}
