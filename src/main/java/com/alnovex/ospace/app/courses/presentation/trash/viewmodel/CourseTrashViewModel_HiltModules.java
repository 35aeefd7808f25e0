/*
 * Pairs two modules keyed by CourseTrashViewModel's class: BindsModule binds the view model as a
 * ViewModel map entry, while KeyModule provides true under the same key into a boolean map.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseTrashViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the nested modules.
   */
  private CourseTrashViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CourseTrashViewModel.class)
    public abstract ViewModel binds(CourseTrashViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseTrashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
