/*
 * Registers CourseJoinViewModel in Dagger map multibindings under a lazy class key. KeyModule adds
 * a constant true entry that marks the class as present, and BindsModule maps the same key to the
 * view model typed as ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseJoinViewModel_HiltModules {
  private CourseJoinViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseJoinViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same key as KeyModule, so both maps hold one entry for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CourseJoinViewModel.class)
    public abstract ViewModel binds(CourseJoinViewModel vm);
  }
}
