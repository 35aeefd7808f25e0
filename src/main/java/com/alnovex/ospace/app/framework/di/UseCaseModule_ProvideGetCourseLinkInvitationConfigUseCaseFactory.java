/*
 * Supplies a GetCourseLinkInvitationConfigUseCase that UseCaseModule.INSTANCE builds from one
 * course management repository. The repository provider is stored at construction and resolved
 * only inside get(), so nothing is looked up until the first request, and the lookup repeats on
 * each later one.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository;
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseLinkInvitationConfigUseCaseFactory implements Factory<GetCourseLinkInvitationConfigUseCase> {
  private final Provider<CourseManagementRepository> courseManagementRepositoryProvider;

  public UseCaseModule_ProvideGetCourseLinkInvitationConfigUseCaseFactory(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    this.courseManagementRepositoryProvider = courseManagementRepositoryProvider;
  }

  @Override
  public GetCourseLinkInvitationConfigUseCase get() {
    return provideGetCourseLinkInvitationConfigUseCase(courseManagementRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseLinkInvitationConfigUseCaseFactory create(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    // Same wiring as the public constructor; both only store the provider.
    return new UseCaseModule_ProvideGetCourseLinkInvitationConfigUseCaseFactory(courseManagementRepositoryProvider);
  }

  public static GetCourseLinkInvitationConfigUseCase provideGetCourseLinkInvitationConfigUseCase(
      CourseManagementRepository repository) {
    // Rejects a null from the module with a NullPointerException, so consumers never get null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseLinkInvitationConfigUseCase(repository));
  }
}
