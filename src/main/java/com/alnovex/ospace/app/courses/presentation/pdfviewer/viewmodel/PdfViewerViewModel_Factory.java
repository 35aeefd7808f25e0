/*
 * Builds PdfViewerViewModel instances for dependency injection from eight providers, one per
 * constructor argument. The constructor or create() only stores the providers. Each get() then
 * asks every provider for a value and hands all eight to newInstance(), which calls the view
 * model's constructor. Nothing is resolved before get() runs, and every get() call produces a
 * separate view model.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.firestore.FirebaseFirestore;
import com.alnovex.ospace.app.common.domain.repositories.CacheDownloader;
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileConfigurationsUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfViewerViewModel_Factory implements Factory<PdfViewerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CacheDownloader> cacheDownloaderProvider;

  private final Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider;

  private final Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider;

  private final Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider;

  private final Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider;

  private final Provider<CourseFileRepository> fileRepositoryProvider;

  private final Provider<FirebaseFirestore> databaseProvider;

  /**
   * Only stores the providers and calls none of them here; a null provider is not rejected, so it
   * would surface as a NullPointerException on the first get().
   */
  public PdfViewerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CacheDownloader> cacheDownloaderProvider,
      Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider,
      Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider,
      Provider<CourseFileRepository> fileRepositoryProvider,
      Provider<FirebaseFirestore> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.cacheDownloaderProvider = cacheDownloaderProvider;
    this.getPlanStateFlowUseCaseProvider = getPlanStateFlowUseCaseProvider;
    this.getEnrollmentFlowUseCaseProvider = getEnrollmentFlowUseCaseProvider;
    this.saveFileViewUseCaseProvider = saveFileViewUseCaseProvider;
    this.getFileConfigurationsUseCaseProvider = getFileConfigurationsUseCaseProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PdfViewerViewModel get() {
    // Asks the providers in the order of the PdfViewerViewModel constructor parameters, from the
    // saved state handle through to the Firestore instance; whether two get() calls receive the
    // same dependency objects depends on those providers, but the view model itself is new on each
    // call.
    return newInstance(savedStateHandleProvider.get(), cacheDownloaderProvider.get(), getPlanStateFlowUseCaseProvider.get(), getEnrollmentFlowUseCaseProvider.get(), saveFileViewUseCaseProvider.get(), getFileConfigurationsUseCaseProvider.get(), fileRepositoryProvider.get(), databaseProvider.get());
  }

  /**
   * Static counterpart to the constructor that returns a fresh factory on every call, holding the
   * same eight providers in the same order.
   */
  public static PdfViewerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CacheDownloader> cacheDownloaderProvider,
      Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider,
      Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider,
      Provider<CourseFileRepository> fileRepositoryProvider,
      Provider<FirebaseFirestore> databaseProvider) {
    return new PdfViewerViewModel_Factory(savedStateHandleProvider, cacheDownloaderProvider, getPlanStateFlowUseCaseProvider, getEnrollmentFlowUseCaseProvider, saveFileViewUseCaseProvider, getFileConfigurationsUseCaseProvider, fileRepositoryProvider, databaseProvider);
  }

  /**
   * Constructs the view model directly from dependencies that are already resolved, for callers
   * that hold instances rather than providers; the arguments are passed through unchanged and in
   * this order.
   */
  public static PdfViewerViewModel newInstance(SavedStateHandle savedStateHandle,
      CacheDownloader cacheDownloader, GetPlanStateFlowUseCase getPlanStateFlowUseCase,
      GetEnrollmentFlowUseCase getEnrollmentFlowUseCase,
      SaveFileViewUseCase saveFileViewUseCase,
      GetFileConfigurationsUseCase getFileConfigurationsUseCase,
      CourseFileRepository fileRepository, FirebaseFirestore database) {
    return new PdfViewerViewModel(savedStateHandle, cacheDownloader, getPlanStateFlowUseCase, getEnrollmentFlowUseCase, saveFileViewUseCase, getFileConfigurationsUseCase, fileRepository, database);
  }
}
