/*
 * Builds CreateFolderViewModel from a SavedStateHandle and a CreateFolderUseCase. The providers
 * passed to the constructor or to create are stored. Each get() reads both of them, state handle
 * first, and passes the values to newInstance, which calls the ViewModel constructor.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFolderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFolderViewModel_Factory implements Factory<CreateFolderViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CreateFolderUseCase> createFolderUseCaseProvider;

  public CreateFolderViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CreateFolderUseCase> createFolderUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.createFolderUseCaseProvider = createFolderUseCaseProvider;
  }

  /**
   * Returns a new ViewModel on every call. newInstance can be used directly when the two
   * dependencies are already at hand.
   */
  @Override
  public CreateFolderViewModel get() {
    return newInstance(savedStateHandleProvider.get(), createFolderUseCaseProvider.get());
  }

  public static CreateFolderViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CreateFolderUseCase> createFolderUseCaseProvider) {
    return new CreateFolderViewModel_Factory(savedStateHandleProvider, createFolderUseCaseProvider);
  }

  public static CreateFolderViewModel newInstance(SavedStateHandle savedStateHandle,
      CreateFolderUseCase createFolderUseCase) {
    return new CreateFolderViewModel(savedStateHandle, createFolderUseCase);
  }
}
