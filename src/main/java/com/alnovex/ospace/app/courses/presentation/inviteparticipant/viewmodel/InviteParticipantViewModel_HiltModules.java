/*
 * Holds two Dagger modules that enter InviteParticipantViewModel into class-keyed multibinding
 * maps. KeyModule puts a true flag under the view model's key, and BindsModule maps the same key
 * to the instance, typed as ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteParticipantViewModel_HiltModules {
  private InviteParticipantViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InviteParticipantViewModel.class)
    public static boolean provide() {
      // Only the key's presence is used, so the value is a constant marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no object of its own; the map entry reuses whatever binding supplies
     * InviteParticipantViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InviteParticipantViewModel.class)
    public abstract ViewModel binds(InviteParticipantViewModel vm);
  }
}
