/*
 * Produces RevokeInvitationLinkUseCase objects by fetching a CourseManagementRepository from its
 * provider and passing it to UseCaseModule.INSTANCE. Each result passes Dagger's null check.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository;
import com.alnovex.ospace.app.courses.domain.usecases.course.RevokeInvitationLinkUseCase;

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
public final class UseCaseModule_ProvideRevokeInvitationLinkUseCaseFactory implements Factory<RevokeInvitationLinkUseCase> {
  // This is the sole dependency. It is fetched only in get().
  private final Provider<CourseManagementRepository> courseManagementRepositoryProvider;

  public UseCaseModule_ProvideRevokeInvitationLinkUseCaseFactory(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    this.courseManagementRepositoryProvider = courseManagementRepositoryProvider;
  }

  @Override
  public RevokeInvitationLinkUseCase get() {
    // Every request fetches the repository and calls the module again, so repeated calls can yield
    // separate instances.
    return provideRevokeInvitationLinkUseCase(courseManagementRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRevokeInvitationLinkUseCaseFactory create(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    // Static equivalent of the constructor.
    return new UseCaseModule_ProvideRevokeInvitationLinkUseCaseFactory(courseManagementRepositoryProvider);
  }

  public static RevokeInvitationLinkUseCase provideRevokeInvitationLinkUseCase(
      CourseManagementRepository courseManagementRepository) {
    // Throws a NullPointerException when the module method returns null. Otherwise it returns that
    // object untouched.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRevokeInvitationLinkUseCase(courseManagementRepository));
  }
}
