/*
 * Holds two modules keyed by SelectFolderViewModel's class: BindsModule contributes the view model
 * to a ViewModel map, and KeyModule contributes true under the same key to a boolean map.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectFolderViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private SelectFolderViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectFolderViewModel.class)
    public abstract ViewModel binds(SelectFolderViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectFolderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
