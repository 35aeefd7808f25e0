/*
 * Builds an EditFolderViewModel for Dagger by holding one Provider per constructor argument and
 * resolving them only when get is called. create wraps the three providers in a factory. get asks
 * each provider for a value and passes them to newInstance, which calls the constructor directly.
 * The only state is the three final provider fields, and newInstance uses new on every call, so
 * each get returns a separate view model.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.GetFolderUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFolderInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditFolderViewModel_Factory implements Factory<EditFolderViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetFolderUseCase> getFolderUseCaseProvider;

  private final Provider<UpdateFolderInfoUseCase> updateFolderInfoUseCaseProvider;

  public EditFolderViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFolderUseCase> getFolderUseCaseProvider,
      Provider<UpdateFolderInfoUseCase> updateFolderInfoUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getFolderUseCaseProvider = getFolderUseCaseProvider;
    this.updateFolderInfoUseCaseProvider = updateFolderInfoUseCaseProvider;
  }

  /**
   * Providers are read again on every call, so whether the use cases are shared between view
   * models depends on how their bindings are scoped. The values are passed in constructor order:
   * saved state, then folder lookup, then folder update.
   */
  @Override
  public EditFolderViewModel get() {
    return newInstance(savedStateHandleProvider.get(), getFolderUseCaseProvider.get(), updateFolderInfoUseCaseProvider.get());
  }

  public static EditFolderViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFolderUseCase> getFolderUseCaseProvider,
      Provider<UpdateFolderInfoUseCase> updateFolderInfoUseCaseProvider) {
    return new EditFolderViewModel_Factory(savedStateHandleProvider, getFolderUseCaseProvider, updateFolderInfoUseCaseProvider);
  }

  /**
   * Static so a caller that already holds the values can build the view model without wrapping
   * them in providers. The argument order must match the EditFolderViewModel constructor.
   */
  public static EditFolderViewModel newInstance(SavedStateHandle savedStateHandle,
      GetFolderUseCase getFolderUseCase, UpdateFolderInfoUseCase updateFolderInfoUseCase) {
    return new EditFolderViewModel(savedStateHandle, getFolderUseCase, updateFolderInfoUseCase);
  }
}
