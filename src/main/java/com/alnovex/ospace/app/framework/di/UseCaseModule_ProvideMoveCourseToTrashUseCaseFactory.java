/*
 * Builds a MoveCourseToTrashUseCase for Dagger by taking a CourseManagementRepository and a
 * LocalSessionManager from their providers and passing both to UseCaseModule.INSTANCE. get(),
 * create() followed by get(), and the static provide method all end in the same module call and
 * null check.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository;
import com.alnovex.ospace.app.courses.domain.usecases.course.MoveCourseToTrashUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory lets a Dagger component use this object anywhere a Provider of the use case
 * is expected.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UseCaseModule_ProvideMoveCourseToTrashUseCaseFactory implements Factory<MoveCourseToTrashUseCase> {
  // The dependency is not taken from the provider until get() runs.
  private final Provider<CourseManagementRepository> courseManagementRepositoryProvider;

  private final Provider<LocalSessionManager> localSessionManagerProvider;

  public UseCaseModule_ProvideMoveCourseToTrashUseCaseFactory(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    this.courseManagementRepositoryProvider = courseManagementRepositoryProvider;
    this.localSessionManagerProvider = localSessionManagerProvider;
  }

  @Override
  public MoveCourseToTrashUseCase get() {
    // Each call takes both dependencies again, repository first, and asks the module again.
    // Nothing is cached here, so any scoping has to come from the providers or the component.
    return provideMoveCourseToTrashUseCase(courseManagementRepositoryProvider.get(), localSessionManagerProvider.get());
  }

  public static UseCaseModule_ProvideMoveCourseToTrashUseCaseFactory create(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    return new UseCaseModule_ProvideMoveCourseToTrashUseCaseFactory(courseManagementRepositoryProvider, localSessionManagerProvider);
  }

  public static MoveCourseToTrashUseCase provideMoveCourseToTrashUseCase(
      CourseManagementRepository courseManagementRepository,
      LocalSessionManager localSessionManager) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null use case never reaches the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveCourseToTrashUseCase(courseManagementRepository, localSessionManager));
  }
}
