/*
 * Registers EditParticipantViewModel in Dagger multibinding maps under a lazily resolved class
 * key. BindsModule maps that key to the view model as a ViewModel. KeyModule maps the same key to
 * true, so the class appears among the registered keys as well.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditParticipantViewModel_HiltModules {
  private EditParticipantViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here must match the one in KeyModule. Otherwise the view model would be bound in one
     * map but missing from the other.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditParticipantViewModel.class)
    public abstract ViewModel binds(EditParticipantViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditParticipantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
