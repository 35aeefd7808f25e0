/*
 * Builds SaveCourseLinkInvitationConfigUseCase instances on demand. get() fetches a
 * CourseManagementRepository from its provider and hands it to the module on
 * UseCaseModule.INSTANCE, and the result is checked for null.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository;
import com.alnovex.ospace.app.courses.domain.usecases.course.SaveCourseLinkInvitationConfigUseCase;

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
public final class UseCaseModule_ProvideSaveCourseLinkInvitationConfigUseCaseFactory implements Factory<SaveCourseLinkInvitationConfigUseCase> {
  // The provider is stored as passed and not resolved until get() runs.
  private final Provider<CourseManagementRepository> courseManagementRepositoryProvider;

  public UseCaseModule_ProvideSaveCourseLinkInvitationConfigUseCaseFactory(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    this.courseManagementRepositoryProvider = courseManagementRepositoryProvider;
  }

  @Override
  public SaveCourseLinkInvitationConfigUseCase get() {
    // Each call repeats the repository lookup and module call. Any reuse of instances depends on
    // how the provider and component are scoped.
    return provideSaveCourseLinkInvitationConfigUseCase(courseManagementRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveCourseLinkInvitationConfigUseCaseFactory create(
      Provider<CourseManagementRepository> courseManagementRepositoryProvider) {
    // Static shortcut equal to calling the constructor.
    return new UseCaseModule_ProvideSaveCourseLinkInvitationConfigUseCaseFactory(courseManagementRepositoryProvider);
  }

  public static SaveCourseLinkInvitationConfigUseCase provideSaveCourseLinkInvitationConfigUseCase(
      CourseManagementRepository courseManagementRepository) {
    // A null from the module produces a NullPointerException here rather than a null use case.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveCourseLinkInvitationConfigUseCase(courseManagementRepository));
  }
}
