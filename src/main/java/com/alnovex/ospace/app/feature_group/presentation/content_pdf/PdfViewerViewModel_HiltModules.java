/*
 * Registers PdfViewerViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map of ViewModel keyed by its fully qualified class name. KeyModule adds that same
 * name to a set of strings.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PdfViewerViewModel_HiltModules {
  private PdfViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnovex.ospace.app.feature_group.presentation.content_pdf.PdfViewerViewModel")
    public abstract ViewModel binds(PdfViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on BindsModule.binds so the set entry and the map key name
      // the same view model.
      return "com.alnovex.ospace.app.feature_group.presentation.content_pdf.PdfViewerViewModel";
    }
  }
}
