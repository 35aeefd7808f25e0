/*
 * Builds EditFileViewModel from three Providers: a SavedStateHandle, a GetFileWithConfigUseCase
 * and an UpdateFileAndConfigUseCase. The constructor and create only store them. Each get() reads
 * all three in that order and passes the values to newInstance, which calls the ViewModel
 * constructor, so every call yields a new ViewModel.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileWithConfigUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFileAndConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditFileViewModel_Factory implements Factory<EditFileViewModel> {
  /**
   * Final and set once in the constructor. Values are taken from these providers only when get()
   * runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetFileWithConfigUseCase> getFileWithConfigUseCaseProvider;

  private final Provider<UpdateFileAndConfigUseCase> updateFileAndConfigUseCaseProvider;

  public EditFileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFileWithConfigUseCase> getFileWithConfigUseCaseProvider,
      Provider<UpdateFileAndConfigUseCase> updateFileAndConfigUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getFileWithConfigUseCaseProvider = getFileWithConfigUseCaseProvider;
    this.updateFileAndConfigUseCaseProvider = updateFileAndConfigUseCaseProvider;
  }

  @Override
  public EditFileViewModel get() {
    return newInstance(savedStateHandleProvider.get(), getFileWithConfigUseCaseProvider.get(), updateFileAndConfigUseCaseProvider.get());
  }

  public static EditFileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFileWithConfigUseCase> getFileWithConfigUseCaseProvider,
      Provider<UpdateFileAndConfigUseCase> updateFileAndConfigUseCaseProvider) {
    return new EditFileViewModel_Factory(savedStateHandleProvider, getFileWithConfigUseCaseProvider, updateFileAndConfigUseCaseProvider);
  }

  /**
   * Builds the ViewModel straight from ready values without touching any provider. This is the
   * step through which get() creates it.
   */
  public static EditFileViewModel newInstance(SavedStateHandle savedStateHandle,
      GetFileWithConfigUseCase getFileWithConfigUseCase,
      UpdateFileAndConfigUseCase updateFileAndConfigUseCase) {
    return new EditFileViewModel(savedStateHandle, getFileWithConfigUseCase, updateFileAndConfigUseCase);
  }
}
