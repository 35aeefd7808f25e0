package com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two map entries that make PdfViewerViewModel resolvable by class in the view model
 * map. It is never instantiated.
 */
public final class PdfViewerViewModel_HiltModules {
  private PdfViewerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map keyed by its class. LazyClassKey keys by name, so the class
     * is loaded only on lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PdfViewerViewModel.class)
    public abstract ViewModel binds(PdfViewerViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the key as present. The boolean itself carries no other meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PdfViewerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
