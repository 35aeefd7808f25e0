/*
 * Registers CourseContentViewModel in two Dagger maps under the same lazy class key. BindsModule
 * puts the view model itself into a ViewModel map, and KeyModule puts the value true into a
 * Boolean map.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseContentViewModel_HiltModules {
  private CourseContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(CourseContentViewModel.class)
    @IntoMap
    public abstract ViewModel binds(CourseContentViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(CourseContentViewModel.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
