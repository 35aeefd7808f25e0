/*
 * Supplies a GetCourseFoldersFlowUseCase from a single course folder repository provider and
 * delegates construction to UseCaseModule.INSTANCE. get() resolves the repository on each call and
 * goes through the static provide method, which throws a NullPointerException if the module yields
 * null.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFoldersFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseFoldersUseCaseFactory implements Factory<GetCourseFoldersFlowUseCase> {
  private final Provider<CourseFolderRepository> courseFolderRepositoryProvider;

  public UseCaseModule_ProvideGetCourseFoldersUseCaseFactory(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    this.courseFolderRepositoryProvider = courseFolderRepositoryProvider;
  }

  @Override
  public GetCourseFoldersFlowUseCase get() {
    // No instance is cached here, so two get() calls ask both the provider and the module twice.
    return provideGetCourseFoldersUseCase(courseFolderRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseFoldersUseCaseFactory create(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    return new UseCaseModule_ProvideGetCourseFoldersUseCaseFactory(courseFolderRepositoryProvider);
  }

  public static GetCourseFoldersFlowUseCase provideGetCourseFoldersUseCase(
      CourseFolderRepository courseFolderRepository) {
    // Usable directly with an already-resolved repository, skipping the Provider step.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseFoldersUseCase(courseFolderRepository));
  }
}
