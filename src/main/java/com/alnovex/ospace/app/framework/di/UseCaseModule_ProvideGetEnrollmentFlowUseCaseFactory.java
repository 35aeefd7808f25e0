/*
 * Supplies a GetEnrollmentFlowUseCase built from an enrollment repository, a local session manager
 * and the local course database. All three are fetched from providers and passed to
 * UseCaseModule.INSTANCE. Because it mixes an auth-layer session manager with course-layer
 * storage, get() needs both to be available. Each get() resolves the three providers in that order
 * and goes through the static provide method, which refuses a null result.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase;
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetEnrollmentFlowUseCaseFactory implements Factory<GetEnrollmentFlowUseCase> {
  private final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<CourseLocalDatabase> courseLocalDatabaseProvider;

  public UseCaseModule_ProvideGetEnrollmentFlowUseCaseFactory(
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.courseLocalDatabaseProvider = courseLocalDatabaseProvider;
  }

  @Override
  public GetEnrollmentFlowUseCase get() {
    // Resolution order is enrollment repository, then session manager, then database; an exception
    // in an earlier provider skips the later ones and the module call.
    return provideGetEnrollmentFlowUseCase(enrollmentRepositoryProvider.get(), localSessionManagerProvider.get(), courseLocalDatabaseProvider.get());
  }

  public static UseCaseModule_ProvideGetEnrollmentFlowUseCaseFactory create(
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider) {
    return new UseCaseModule_ProvideGetEnrollmentFlowUseCaseFactory(enrollmentRepositoryProvider, localSessionManagerProvider, courseLocalDatabaseProvider);
  }

  public static GetEnrollmentFlowUseCase provideGetEnrollmentFlowUseCase(
      EnrollmentRepository enrollmentRepository, LocalSessionManager localSessionManager,
      CourseLocalDatabase courseLocalDatabase) {
    // A NullPointerException is thrown here if the module returns null, so a caller never receives
    // a null use case.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetEnrollmentFlowUseCase(enrollmentRepository, localSessionManager, courseLocalDatabase));
  }
}
