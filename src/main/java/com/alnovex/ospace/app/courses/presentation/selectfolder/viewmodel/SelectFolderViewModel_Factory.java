/*
 * Builds SelectFolderViewModel instances from two providers, one for the saved state handle and
 * one for the course-folders use case. The constructor or create() stores the providers, and they
 * are resolved only inside get(). get() passes both values to newInstance(), so each call returns
 * a new view model.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFoldersFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectFolderViewModel_Factory implements Factory<SelectFolderViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider;

  public SelectFolderViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCourseFoldersFlowUseCaseProvider = getCourseFoldersFlowUseCaseProvider;
  }

  @Override
  public SelectFolderViewModel get() {
    // Resolution follows the view model constructor's order, with the saved state handle first and
    // the use case second.
    return newInstance(savedStateHandleProvider.get(), getCourseFoldersFlowUseCaseProvider.get());
  }

  public static SelectFolderViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider) {
    return new SelectFolderViewModel_Factory(savedStateHandleProvider, getCourseFoldersFlowUseCaseProvider);
  }

  /**
   * Skips the providers when both dependencies are already in hand.
   */
  public static SelectFolderViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseFoldersFlowUseCase getCourseFoldersFlowUseCase) {
    return new SelectFolderViewModel(savedStateHandle, getCourseFoldersFlowUseCase);
  }
}
