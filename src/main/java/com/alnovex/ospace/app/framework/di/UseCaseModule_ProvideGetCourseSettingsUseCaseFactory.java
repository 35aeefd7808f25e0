/*
 * Supplies a GetCourseSettingsUseCase from a course management repository and delegates
 * construction to UseCaseModule.INSTANCE. This is the same dependency type the invitation config
 * factory takes. get() resolves the provider on each call and passes the result through the static
 * provide method.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository;
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseSettingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseSettingsUseCaseFactory implements Factory<GetCourseSettingsUseCase> {
  private final Provider<CourseManagementRepository> courseManagementRepositoryProvider;

  public UseCaseModule_ProvideGetCourseSettingsUseCaseFactory(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    this.courseManagementRepositoryProvider = courseManagementRepositoryProvider;
  }

  @Override
  public GetCourseSettingsUseCase get() {
    // No result is cached, so repeated calls resolve the provider and call the module again each
    // time.
    return provideGetCourseSettingsUseCase(courseManagementRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseSettingsUseCaseFactory create(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    return new UseCaseModule_ProvideGetCourseSettingsUseCaseFactory(courseManagementRepositoryProvider);
  }

  public static GetCourseSettingsUseCase provideGetCourseSettingsUseCase(
      CourseManagementRepository repository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseSettingsUseCase(repository));
  }
}
