/*
 * Registers EditFolderViewModel in Dagger multibinding maps under a lazily resolved class key.
 * BindsModule puts the view model itself into a map of ViewModel values. KeyModule puts true under
 * the same key, so the class also appears in a separate map of keys.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditFolderViewModel_HiltModules {
  private EditFolderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules must use the same LazyClassKey. Otherwise the class would be present in one map
     * and absent from the other.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditFolderViewModel.class)
    public abstract ViewModel binds(EditFolderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditFolderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
