/*
 * Supplies a GetCourseTrashedItemsUseCase that needs both a course file repository and a course
 * folder repository, which it hands to UseCaseModule.INSTANCE. get() resolves the file provider
 * first and the folder provider second, then calls the static provide method, which rejects a null
 * result. Neither provider is touched until get() runs, and both are resolved again on every call.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseTrashedItemsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseTrashedItemsUseCaseFactory implements Factory<GetCourseTrashedItemsUseCase> {
  private final Provider<CourseFileRepository> courseFileRepositoryProvider;

  private final Provider<CourseFolderRepository> courseFolderRepositoryProvider;

  public UseCaseModule_ProvideGetCourseTrashedItemsUseCaseFactory(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    this.courseFileRepositoryProvider = courseFileRepositoryProvider;
    this.courseFolderRepositoryProvider = courseFolderRepositoryProvider;
  }

  @Override
  public GetCourseTrashedItemsUseCase get() {
    // If the file provider throws, the folder provider is never asked and the module is not
    // called.
    return provideGetCourseTrashedItemsUseCase(courseFileRepositoryProvider.get(), courseFolderRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseTrashedItemsUseCaseFactory create(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    return new UseCaseModule_ProvideGetCourseTrashedItemsUseCaseFactory(courseFileRepositoryProvider, courseFolderRepositoryProvider);
  }

  public static GetCourseTrashedItemsUseCase provideGetCourseTrashedItemsUseCase(
      CourseFileRepository courseFileRepository, CourseFolderRepository courseFolderRepository) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseTrashedItemsUseCase(courseFileRepository, courseFolderRepository));
  }
}
