/*
 * Composes a GetCourseFolderContentFlowUseCase from two other use cases, one for course folders
 * and one for course files, each taken from its own provider. get() resolves the folders provider
 * before the files provider and hands both to UseCaseModule.INSTANCE through the static provide
 * method, which refuses a null result. Its inputs are use cases rather than repositories, so both
 * must be obtainable before this one can be built.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFilesFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFolderContentFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFoldersFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseFolderContentFlowUseCaseFactory implements Factory<GetCourseFolderContentFlowUseCase> {
  /**
   * Held rather than resolved at construction, so the folders use case is looked up only when
   * get() runs, and again on every later call.
   */
  private final Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider;

  private final Provider<GetCourseFilesFlowUseCase> getCourseFilesFlowUseCaseProvider;

  public UseCaseModule_ProvideGetCourseFolderContentFlowUseCaseFactory(
      Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider,
      Provider<GetCourseFilesFlowUseCase> getCourseFilesFlowUseCaseProvider) {
    this.getCourseFoldersFlowUseCaseProvider = getCourseFoldersFlowUseCaseProvider;
    this.getCourseFilesFlowUseCaseProvider = getCourseFilesFlowUseCaseProvider;
  }

  @Override
  public GetCourseFolderContentFlowUseCase get() {
    return provideGetCourseFolderContentFlowUseCase(getCourseFoldersFlowUseCaseProvider.get(), getCourseFilesFlowUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseFolderContentFlowUseCaseFactory create(
      Provider<GetCourseFoldersFlowUseCase> getCourseFoldersFlowUseCaseProvider,
      Provider<GetCourseFilesFlowUseCase> getCourseFilesFlowUseCaseProvider) {
    return new UseCaseModule_ProvideGetCourseFolderContentFlowUseCaseFactory(getCourseFoldersFlowUseCaseProvider, getCourseFilesFlowUseCaseProvider);
  }

  public static GetCourseFolderContentFlowUseCase provideGetCourseFolderContentFlowUseCase(
      GetCourseFoldersFlowUseCase getCourseFoldersUseCase,
      GetCourseFilesFlowUseCase getCourseFilesUseCase) {
    // A null from the module becomes a NullPointerException here rather than a null use case
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseFolderContentFlowUseCase(getCourseFoldersUseCase, getCourseFilesUseCase));
  }
}
