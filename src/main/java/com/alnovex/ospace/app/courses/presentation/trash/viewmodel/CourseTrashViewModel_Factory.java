/*
 * Builds CourseTrashViewModel instances from four providers that cover saved state, loading
 * trashed items, restoring them and deleting them permanently. The constructor or create() only
 * stores the providers. get() resolves all four and passes them to newInstance(), which invokes
 * the view model's constructor, so each get() yields a new view model.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.DeletePermanentlyUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseTrashedItemsUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.RestoreFromTrashUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseTrashViewModel_Factory implements Factory<CourseTrashViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCourseTrashedItemsUseCase> getCourseTrashedItemsUseCaseProvider;

  private final Provider<RestoreFromTrashUseCase> restoreFromTrashUseCaseProvider;

  private final Provider<DeletePermanentlyUseCase> deletePermanentlyUseCaseProvider;

  /**
   * Stores the providers without calling them; a null provider fails only later, with a
   * NullPointerException inside get().
   */
  public CourseTrashViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseTrashedItemsUseCase> getCourseTrashedItemsUseCaseProvider,
      Provider<RestoreFromTrashUseCase> restoreFromTrashUseCaseProvider,
      Provider<DeletePermanentlyUseCase> deletePermanentlyUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCourseTrashedItemsUseCaseProvider = getCourseTrashedItemsUseCaseProvider;
    this.restoreFromTrashUseCaseProvider = restoreFromTrashUseCaseProvider;
    this.deletePermanentlyUseCaseProvider = deletePermanentlyUseCaseProvider;
  }

  @Override
  public CourseTrashViewModel get() {
    // The argument order must follow the CourseTrashViewModel constructor: saved state handle,
    // trashed items, restore, then permanent delete. Whether dependencies are shared across calls
    // is up to each provider.
    return newInstance(savedStateHandleProvider.get(), getCourseTrashedItemsUseCaseProvider.get(), restoreFromTrashUseCaseProvider.get(), deletePermanentlyUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, equivalent to calling the public constructor.
   */
  public static CourseTrashViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseTrashedItemsUseCase> getCourseTrashedItemsUseCaseProvider,
      Provider<RestoreFromTrashUseCase> restoreFromTrashUseCaseProvider,
      Provider<DeletePermanentlyUseCase> deletePermanentlyUseCaseProvider) {
    return new CourseTrashViewModel_Factory(savedStateHandleProvider, getCourseTrashedItemsUseCaseProvider, restoreFromTrashUseCaseProvider, deletePermanentlyUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies.
   */
  public static CourseTrashViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseTrashedItemsUseCase getCourseTrashedItemsUseCase,
      RestoreFromTrashUseCase restoreFromTrashUseCase,
      DeletePermanentlyUseCase deletePermanentlyUseCase) {
    return new CourseTrashViewModel(savedStateHandle, getCourseTrashedItemsUseCase, restoreFromTrashUseCase, deletePermanentlyUseCase);
  }
}
