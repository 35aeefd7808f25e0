/*
 * Registers CreateCourseViewModel in Dagger map multibindings under a lazy class key. KeyModule
 * adds a constant true presence entry, and BindsModule maps the same key to the view model as a
 * ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateCourseViewModel_HiltModules {
  private CreateCourseViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateCourseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Matches the KeyModule key, so both maps hold one entry for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CreateCourseViewModel.class)
    public abstract ViewModel binds(CreateCourseViewModel vm);
  }
}
