/*
 * Supplies a GetEnrollmentsFlowUseCase from a local session manager and an enrollment repository,
 * passed to UseCaseModule.INSTANCE in that order. Unlike the single-enrollment factory, this one
 * takes no local course database. get() resolves both providers on every call, session manager
 * first, and routes through the static provide method, which turns a null module result into a
 * NullPointerException.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentsFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetEnrollmentsFlowUseCaseFactory implements Factory<GetEnrollmentsFlowUseCase> {
  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public UseCaseModule_ProvideGetEnrollmentsFlowUseCaseFactory(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
  }

  @Override
  public GetEnrollmentsFlowUseCase get() {
    // The session manager provider runs first here, the reverse of the single-enrollment factory's
    // order, so a failing session lookup stops the call before the repository is resolved.
    return provideGetEnrollmentsFlowUseCase(localSessionManagerProvider.get(), enrollmentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetEnrollmentsFlowUseCaseFactory create(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    return new UseCaseModule_ProvideGetEnrollmentsFlowUseCaseFactory(localSessionManagerProvider, enrollmentRepositoryProvider);
  }

  public static GetEnrollmentsFlowUseCase provideGetEnrollmentsFlowUseCase(
      LocalSessionManager localSessionManager, EnrollmentRepository enrollmentRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetEnrollmentsFlowUseCase(localSessionManager, enrollmentRepository));
  }
}
