/*
 * Provides RejectCourseInvitationUseCase by pairing a LocalSessionManager with an
 * EnrollmentRepository, both taken from providers, and passing them to UseCaseModule.INSTANCE.
 * Unlike the trash factories, the session manager is the first argument throughout this class. A
 * parameter reorder would have to change the fields, constructor, create() and the static method
 * together.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.RejectCourseInvitationUseCase;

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
public final class UseCaseModule_ProvideRejectCourseInvitationUseCaseFactory implements Factory<RejectCourseInvitationUseCase> {
  // Declared first to match the module method's first parameter.
  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public UseCaseModule_ProvideRejectCourseInvitationUseCaseFactory(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
  }

  @Override
  public RejectCourseInvitationUseCase get() {
    // Pulls the session manager, then the enrollment repository, on each call. No result is
    // cached.
    return provideRejectCourseInvitationUseCase(localSessionManagerProvider.get(), enrollmentRepositoryProvider.get());
  }

  // Same as the constructor. The session provider comes first.
  public static UseCaseModule_ProvideRejectCourseInvitationUseCaseFactory create(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider) {
    return new UseCaseModule_ProvideRejectCourseInvitationUseCaseFactory(localSessionManagerProvider, enrollmentRepositoryProvider);
  }

  public static RejectCourseInvitationUseCase provideRejectCourseInvitationUseCase(
      LocalSessionManager localSessionManager, EnrollmentRepository enrollmentRepository) {
    // Throws a NullPointerException if the module returns null, so callers get a usable instance
    // or an exception.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRejectCourseInvitationUseCase(localSessionManager, enrollmentRepository));
  }
}
