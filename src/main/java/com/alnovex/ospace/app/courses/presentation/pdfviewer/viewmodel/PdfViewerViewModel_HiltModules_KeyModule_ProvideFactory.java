/*
 * Supplies KeyModule's constant through one factory object that every caller shares.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel;

import dagger.internal.Factory;

/**
 * Provides the key for the Hilt view model multi-binding.
 */
public final class PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PdfViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Defers building INSTANCE until create() first touches this holder; class initialization runs
   * once, so every later create() returns that same object.
   */
  private static final class InstanceHolder {
    private static final PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
