/*
 * Registers CourseListViewModel in Dagger multibinding maps under a lazily resolved class key.
 * BindsModule adds the view model to a map of ViewModel values. KeyModule adds true under the same
 * key, so the class is also listed in a separate map of keys.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseListViewModel_HiltModules {
  private CourseListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the one on KeyModule.provide. Otherwise the class would appear in only
     * one of the two maps.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CourseListViewModel.class)
    public abstract ViewModel binds(CourseListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
