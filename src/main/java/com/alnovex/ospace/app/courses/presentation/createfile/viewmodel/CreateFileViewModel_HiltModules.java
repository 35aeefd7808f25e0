/*
 * Registers CreateFileViewModel with the dependency graph through two modules. BindsModule puts
 * the injected instance into a map of ViewModel values keyed by its class. KeyModule puts true
 * under the same class key in a map of booleans.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateFileViewModel_HiltModules {
  private CreateFileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateFileViewModel.class)
    public abstract ViewModel binds(CreateFileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateFileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
