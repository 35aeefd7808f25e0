/*
 * Builds CreateFileViewModel instances for the dependency graph from five Providers, one per
 * constructor argument. The constructor or the static create method stores the providers. Each
 * get() call then asks every provider for a value, in constructor order, and hands the results to
 * newInstance, which calls the ViewModel constructor. newInstance can also be called directly with
 * ready-made dependencies, skipping the providers.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkManager;

import com.alnovex.ospace.app.common.domain.repositories.FileReader;
import com.alnovex.ospace.app.common.domain.usecases.ValidateStorageSpaceForNewFileUploadFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFileViewModel_Factory implements Factory<CreateFileViewModel> {
  /**
   * Kept as Providers rather than values, so dependencies are fetched only when get() runs, not
   * when the factory is built. Whether each call yields a new instance depends on how that
   * provider is bound.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FileReader> fileReaderProvider;

  private final Provider<CreateFileUseCase> createFileUseCaseProvider;

  private final Provider<ValidateStorageSpaceForNewFileUploadFlowUseCase> validateStorageSpaceForNewFileUploadFlowUseCaseProvider;

  private final Provider<WorkManager> workManagerProvider;

  public CreateFileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FileReader> fileReaderProvider,
      Provider<CreateFileUseCase> createFileUseCaseProvider,
      Provider<ValidateStorageSpaceForNewFileUploadFlowUseCase> validateStorageSpaceForNewFileUploadFlowUseCaseProvider,
      Provider<WorkManager> workManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fileReaderProvider = fileReaderProvider;
    this.createFileUseCaseProvider = createFileUseCaseProvider;
    this.validateStorageSpaceForNewFileUploadFlowUseCaseProvider = validateStorageSpaceForNewFileUploadFlowUseCaseProvider;
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * Creates a new ViewModel on every call. It reads the five providers left to right, so a
   * provider that throws stops construction before the ViewModel exists.
   */
  @Override
  public CreateFileViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fileReaderProvider.get(), createFileUseCaseProvider.get(), validateStorageSpaceForNewFileUploadFlowUseCaseProvider.get(), workManagerProvider.get());
  }

  /**
   * Same as the constructor. No argument is checked here, so a null provider only fails later,
   * when get() calls it.
   */
  public static CreateFileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FileReader> fileReaderProvider,
      Provider<CreateFileUseCase> createFileUseCaseProvider,
      Provider<ValidateStorageSpaceForNewFileUploadFlowUseCase> validateStorageSpaceForNewFileUploadFlowUseCaseProvider,
      Provider<WorkManager> workManagerProvider) {
    return new CreateFileViewModel_Factory(savedStateHandleProvider, fileReaderProvider, createFileUseCaseProvider, validateStorageSpaceForNewFileUploadFlowUseCaseProvider, workManagerProvider);
  }

  public static CreateFileViewModel newInstance(SavedStateHandle savedStateHandle,
      FileReader fileReader, CreateFileUseCase createFileUseCase,
      ValidateStorageSpaceForNewFileUploadFlowUseCase validateStorageSpaceForNewFileUploadFlowUseCase,
      WorkManager workManager) {
    return new CreateFileViewModel(savedStateHandle, fileReader, createFileUseCase, validateStorageSpaceForNewFileUploadFlowUseCase, workManager);
  }
}
