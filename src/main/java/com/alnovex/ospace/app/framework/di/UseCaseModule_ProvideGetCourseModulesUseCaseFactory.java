/*
 * Supplies a GetCourseModulesUseCase by resolving a course modules repository and passing it to
 * UseCaseModule.INSTANCE. Each get() resolves the provider anew and delegates to the static
 * provide method, which rejects a null result with a NullPointerException.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseModulesRepository;
import com.alnovex.ospace.app.courses.domain.usecases.module.GetCourseModulesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseModulesUseCaseFactory implements Factory<GetCourseModulesUseCase> {
  private final Provider<CourseModulesRepository> courseModulesRepositoryProvider;

  public UseCaseModule_ProvideGetCourseModulesUseCaseFactory(
      Provider<CourseModulesRepository> courseModulesRepositoryProvider) {
    this.courseModulesRepositoryProvider = courseModulesRepositoryProvider;
  }

  @Override
  public GetCourseModulesUseCase get() {
    // An exception from the repository provider propagates from here unchanged, before the module
    // is called.
    return provideGetCourseModulesUseCase(courseModulesRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseModulesUseCaseFactory create(
      Provider<CourseModulesRepository> courseModulesRepositoryProvider) {
    return new UseCaseModule_ProvideGetCourseModulesUseCaseFactory(courseModulesRepositoryProvider);
  }

  public static GetCourseModulesUseCase provideGetCourseModulesUseCase(
      CourseModulesRepository repository) {
    // Callable on its own when the repository is already in hand.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseModulesUseCase(repository));
  }
}
