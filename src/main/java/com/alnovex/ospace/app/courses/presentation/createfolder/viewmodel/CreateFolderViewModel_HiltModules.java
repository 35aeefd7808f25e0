/*
 * Adds CreateFolderViewModel to the dependency graph. BindsModule binds the injected instance as a
 * ViewModel into a map keyed by its class, and KeyModule adds a true entry under that same key to
 * a map of booleans.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateFolderViewModel_HiltModules {
  private CreateFolderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateFolderViewModel.class)
    public abstract ViewModel binds(CreateFolderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateFolderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
