/*
 * Builds CourseJoinViewModel instances for Dagger from five dependencies: a SavedStateHandle and
 * four use cases. Those use cases read the course link invitation config, send a join request, and
 * check login and email verification state. create() wraps one Provider per dependency. Each get()
 * pulls a value from every provider and passes them to newInstance(), which calls the view model
 * constructor. Nothing is cached here, so every get() yields a new view model.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.auth.domain.usecases.IsEmailVerifiedUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.IsUserLoggedInUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SendCourseJoinRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseJoinViewModel_Factory implements Factory<CourseJoinViewModel> {
  /**
   * Providers are held rather than values, so dependencies are resolved on each get() and not when
   * the factory is built; the fields follow the view model constructor's parameter order.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider;

  private final Provider<SendCourseJoinRequestUseCase> sendCourseJoinRequestUseCaseProvider;

  private final Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider;

  private final Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider;

  public CourseJoinViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider,
      Provider<SendCourseJoinRequestUseCase> sendCourseJoinRequestUseCaseProvider,
      Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider,
      Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider) {
    // The providers are stored without null checks, so a null provider fails only later, when
    // get() runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCourseLinkInvitationConfigUseCaseProvider = getCourseLinkInvitationConfigUseCaseProvider;
    this.sendCourseJoinRequestUseCaseProvider = sendCourseJoinRequestUseCaseProvider;
    this.isUserLoggedInUseCaseProvider = isUserLoggedInUseCaseProvider;
    this.isEmailVerifiedUseCaseProvider = isEmailVerifiedUseCaseProvider;
  }

  @Override
  public CourseJoinViewModel get() {
    // Providers are queried left to right in constructor-parameter order; if any of them throws,
    // creation stops before the view model is built.
    return newInstance(savedStateHandleProvider.get(), getCourseLinkInvitationConfigUseCaseProvider.get(), sendCourseJoinRequestUseCaseProvider.get(), isUserLoggedInUseCaseProvider.get(), isEmailVerifiedUseCaseProvider.get());
  }

  public static CourseJoinViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider,
      Provider<SendCourseJoinRequestUseCase> sendCourseJoinRequestUseCaseProvider,
      Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider,
      Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider) {
    return new CourseJoinViewModel_Factory(savedStateHandleProvider, getCourseLinkInvitationConfigUseCaseProvider, sendCourseJoinRequestUseCaseProvider, isUserLoggedInUseCaseProvider, isEmailVerifiedUseCaseProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, bypassing the providers.
   */
  public static CourseJoinViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseLinkInvitationConfigUseCase getCourseLinkInvitationConfigUseCase,
      SendCourseJoinRequestUseCase sendCourseJoinRequestUseCase,
      IsUserLoggedInUseCase isUserLoggedInUseCase, IsEmailVerifiedUseCase isEmailVerifiedUseCase) {
    return new CourseJoinViewModel(savedStateHandle, getCourseLinkInvitationConfigUseCase, sendCourseJoinRequestUseCase, isUserLoggedInUseCase, isEmailVerifiedUseCase);
  }
}
