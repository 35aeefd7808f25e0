/*
 * Supplies a GetCourseFilesFlowUseCase by resolving a course file repository and the local course
 * database from their providers and passing both to UseCaseModule.INSTANCE. The static create
 * method and the public constructor are interchangeable ways to wire the two providers. The static
 * provide method serves callers that already hold both dependencies.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFilesFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseFilesUseCaseFactory implements Factory<GetCourseFilesFlowUseCase> {
  private final Provider<CourseFileRepository> courseFileRepositoryProvider;

  private final Provider<CourseLocalDatabase> courseLocalDatabaseProvider;

  public UseCaseModule_ProvideGetCourseFilesUseCaseFactory(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
    this.courseFileRepositoryProvider = courseFileRepositoryProvider;
    this.courseLocalDatabaseProvider = courseLocalDatabaseProvider;
  }

  @Override
  public GetCourseFilesFlowUseCase get() {
    // Every call fetches fresh values from both providers and asks the module again; any reuse of
    // the result depends on the providers and the module, not on this class.
    return provideGetCourseFilesUseCase(courseFileRepositoryProvider.get(), courseLocalDatabaseProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseFilesUseCaseFactory create(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
    return new UseCaseModule_ProvideGetCourseFilesUseCaseFactory(courseFileRepositoryProvider, courseLocalDatabaseProvider);
  }

  public static GetCourseFilesFlowUseCase provideGetCourseFilesUseCase(
      CourseFileRepository courseFileRepository, CourseLocalDatabase courseLocalDatabase) {
    // A null from the module is rejected here with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseFilesUseCase(courseFileRepository, courseLocalDatabase));
  }
}
