/*
 * Registers CourseSettingsViewModel in Dagger map multibindings keyed lazily by its class.
 * KeyModule contributes a constant true as a presence marker, and BindsModule contributes the view
 * model itself as a ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourseSettingsViewModel_HiltModules {
  private CourseSettingsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourseSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Shares the key used by KeyModule, so both maps hold one entry for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CourseSettingsViewModel.class)
    public abstract ViewModel binds(CourseSettingsViewModel vm);
  }
}
