/*
 * Puts CourseParticipantsViewModel into Dagger's class-keyed multibinding maps. KeyModule maps the
 * class key to a constant true, and BindsModule maps the same key to the view model instance as a
 * ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseParticipantsViewModel_HiltModules {
  private CourseParticipantsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseParticipantsViewModel.class)
    public static boolean provide() {
      // This is a fixed marker; the entry's key is what gets used, not this value.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Being abstract with Binds, this needs no body; the value comes from the binding of
     * CourseParticipantsViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CourseParticipantsViewModel.class)
    public abstract ViewModel binds(CourseParticipantsViewModel vm);
  }
}
