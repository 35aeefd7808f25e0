/*
 * Registers EditFileViewModel in two class-keyed maps. BindsModule maps the injected instance as a
 * ViewModel, and KeyModule maps the same key to true.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditFileViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of the two modules from being instantiated.
   */
  private EditFileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditFileViewModel.class)
    public abstract ViewModel binds(EditFileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditFileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
