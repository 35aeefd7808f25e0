/*
 * Builds a CourseListViewModel for Dagger from eight providers. These cover the signed-in user's
 * profile, the enrollments flow, cancelling a join request, accepting and rejecting a course
 * invitation, email and phone verification checks, and the app session. create stores the
 * providers, and get resolves all eight and forwards them to newInstance, which calls the
 * constructor directly. The factory keeps only the final provider fields. newInstance uses new on
 * every call, so each get returns a separate view model, while the objects it receives may be
 * shared, depending on their bindings.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel;

import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.IsEmailVerifiedUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.IsPhoneNumberVerifiedUseCase;
import com.alnovex.ospace.app.common.domain.models.AppSession;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.AcceptCourseInvitationUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CancelJoinRequestUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentsFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.RejectCourseInvitationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListViewModel_Factory implements Factory<CourseListViewModel> {
  private final Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider;

  private final Provider<GetEnrollmentsFlowUseCase> getEnrollmentsFlowUseCaseProvider;

  private final Provider<CancelJoinRequestUseCase> cancelJoinRequestUseCaseProvider;

  private final Provider<AcceptCourseInvitationUseCase> acceptCourseInvitationUseCaseProvider;

  private final Provider<RejectCourseInvitationUseCase> rejectCourseInvitationUseCaseProvider;

  private final Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider;

  private final Provider<IsPhoneNumberVerifiedUseCase> isPhoneNumberVerifiedUseCaseProvider;

  /**
   * Provides the AppSession passed as the last constructor argument. If its binding is scoped,
   * every CourseListViewModel built here receives the same session object.
   */
  private final Provider<AppSession> appSessionProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get runs.
   */
  public CourseListViewModel_Factory(
      Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider,
      Provider<GetEnrollmentsFlowUseCase> getEnrollmentsFlowUseCaseProvider,
      Provider<CancelJoinRequestUseCase> cancelJoinRequestUseCaseProvider,
      Provider<AcceptCourseInvitationUseCase> acceptCourseInvitationUseCaseProvider,
      Provider<RejectCourseInvitationUseCase> rejectCourseInvitationUseCaseProvider,
      Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider,
      Provider<IsPhoneNumberVerifiedUseCase> isPhoneNumberVerifiedUseCaseProvider,
      Provider<AppSession> appSessionProvider) {
    this.getAuthUserProfileUseCaseProvider = getAuthUserProfileUseCaseProvider;
    this.getEnrollmentsFlowUseCaseProvider = getEnrollmentsFlowUseCaseProvider;
    this.cancelJoinRequestUseCaseProvider = cancelJoinRequestUseCaseProvider;
    this.acceptCourseInvitationUseCaseProvider = acceptCourseInvitationUseCaseProvider;
    this.rejectCourseInvitationUseCaseProvider = rejectCourseInvitationUseCaseProvider;
    this.isEmailVerifiedUseCaseProvider = isEmailVerifiedUseCaseProvider;
    this.isPhoneNumberVerifiedUseCaseProvider = isPhoneNumberVerifiedUseCaseProvider;
    this.appSessionProvider = appSessionProvider;
  }

  /**
   * Calls all eight providers in constructor order on every invocation. Each get therefore pulls
   * fresh values from any unscoped bindings. If any provider throws, no view model is built and
   * the exception reaches the caller.
   */
  @Override
  public CourseListViewModel get() {
    return newInstance(getAuthUserProfileUseCaseProvider.get(), getEnrollmentsFlowUseCaseProvider.get(), cancelJoinRequestUseCaseProvider.get(), acceptCourseInvitationUseCaseProvider.get(), rejectCourseInvitationUseCaseProvider.get(), isEmailVerifiedUseCaseProvider.get(), isPhoneNumberVerifiedUseCaseProvider.get(), appSessionProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers in a new factory. The parameter order
   * matches the constructor and get, so a reordering in one place must be mirrored in the others.
   */
  public static CourseListViewModel_Factory create(
      Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider,
      Provider<GetEnrollmentsFlowUseCase> getEnrollmentsFlowUseCaseProvider,
      Provider<CancelJoinRequestUseCase> cancelJoinRequestUseCaseProvider,
      Provider<AcceptCourseInvitationUseCase> acceptCourseInvitationUseCaseProvider,
      Provider<RejectCourseInvitationUseCase> rejectCourseInvitationUseCaseProvider,
      Provider<IsEmailVerifiedUseCase> isEmailVerifiedUseCaseProvider,
      Provider<IsPhoneNumberVerifiedUseCase> isPhoneNumberVerifiedUseCaseProvider,
      Provider<AppSession> appSessionProvider) {
    return new CourseListViewModel_Factory(getAuthUserProfileUseCaseProvider, getEnrollmentsFlowUseCaseProvider, cancelJoinRequestUseCaseProvider, acceptCourseInvitationUseCaseProvider, rejectCourseInvitationUseCaseProvider, isEmailVerifiedUseCaseProvider, isPhoneNumberVerifiedUseCaseProvider, appSessionProvider);
  }

  /**
   * Static so callers holding ready values can skip providers. The argument list mirrors the
   * CourseListViewModel constructor exactly. Because the use case types all differ, a misordered
   * call fails to compile rather than silently swapping dependencies.
   */
  public static CourseListViewModel newInstance(
      GetAuthUserProfileUseCase getAuthUserProfileUseCase,
      GetEnrollmentsFlowUseCase getEnrollmentsFlowUseCase,
      CancelJoinRequestUseCase cancelJoinRequestUseCase,
      AcceptCourseInvitationUseCase acceptCourseInvitationUseCase,
      RejectCourseInvitationUseCase rejectCourseInvitationUseCase,
      IsEmailVerifiedUseCase isEmailVerifiedUseCase,
      IsPhoneNumberVerifiedUseCase isPhoneNumberVerifiedUseCase, AppSession appSession) {
    return new CourseListViewModel(getAuthUserProfileUseCase, getEnrollmentsFlowUseCase, cancelJoinRequestUseCase, acceptCourseInvitationUseCase, rejectCourseInvitationUseCase, isEmailVerifiedUseCase, isPhoneNumberVerifiedUseCase, appSession);
  }
}
