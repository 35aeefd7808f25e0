/*
 * Supplies SaveFileViewUseCase objects from a LocalSessionManager and an EnrollmentRepository,
 * both taken from providers and passed to UseCaseModule.INSTANCE. The session manager comes first,
 * as in the invitation-rejection factory. Every path ends in the module call and Dagger's null
 * check.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UseCaseModule_ProvideSaveFileViewUseCaseFactory implements Factory<SaveFileViewUseCase> {
  // Kept unresolved until a use case is requested.
  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public UseCaseModule_ProvideSaveFileViewUseCaseFactory(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
  }

  @Override
  public SaveFileViewUseCase get() {
    // Fetches the session manager and then the enrollment repository each time. It calls the
    // module again rather than reusing a prior instance.
    return provideSaveFileViewUseCase(localSessionManagerProvider.get(), enrollmentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveFileViewUseCaseFactory create(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    // Static form of the constructor. The parameter order is session first, then enrollment.
    return new UseCaseModule_ProvideSaveFileViewUseCaseFactory(localSessionManagerProvider, enrollmentRepositoryProvider);
  }

  public static SaveFileViewUseCase provideSaveFileViewUseCase(
      LocalSessionManager localSessionManager, EnrollmentRepository enrollmentRepository) {
    // Callable directly with both dependencies. A null from the module results in a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveFileViewUseCase(localSessionManager, enrollmentRepository));
  }
}
