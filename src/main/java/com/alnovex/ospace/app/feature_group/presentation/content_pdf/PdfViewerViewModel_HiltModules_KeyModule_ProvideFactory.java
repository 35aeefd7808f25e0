/*
 * Supplies the PdfViewerViewModel key string as a Dagger Factory by delegating to
 * KeyModule.provide and rejecting a null result. The factory holds no state, so create() always
 * returns one shared instance.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PdfViewerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building the shared instance until create() first touches it, and JVM class
   * initialization makes that creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
