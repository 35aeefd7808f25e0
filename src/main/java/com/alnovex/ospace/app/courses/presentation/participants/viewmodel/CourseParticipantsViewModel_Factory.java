/*
 * Builds CourseParticipantsViewModel objects for Dagger from five Providers: a SavedStateHandle, a
 * use case that supplies a flow of course participants, and use cases to accept or reject join
 * requests and to cancel invitations. The Providers are stored at construction and resolved on
 * each get call, which then passes the five values to the static newInstance. newInstance calls
 * the view model constructor and can also be called directly with ready-made dependencies.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.participants.AcceptParticipantJoinRequestUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.participants.CancelParticipantInvitationUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.participants.GetCourseParticipantsFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.participants.RejectParticipantJoinRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseParticipantsViewModel_Factory implements Factory<CourseParticipantsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The field names here are shorter than their types, for example
   * getParticipantsFlowUseCaseProvider holds a Provider of GetCourseParticipantsFlowUseCase.
   */
  private final Provider<GetCourseParticipantsFlowUseCase> getParticipantsFlowUseCaseProvider;

  private final Provider<AcceptParticipantJoinRequestUseCase> acceptJoinRequestUseCaseProvider;

  private final Provider<RejectParticipantJoinRequestUseCase> rejectJoinRequestUseCaseProvider;

  /**
   * Five Providers in all; the constructor, create, get and newInstance all take them in this
   * declared order.
   */
  private final Provider<CancelParticipantInvitationUseCase> cancelInvitationUseCaseProvider;

  public CourseParticipantsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseParticipantsFlowUseCase> getParticipantsFlowUseCaseProvider,
      Provider<AcceptParticipantJoinRequestUseCase> acceptJoinRequestUseCaseProvider,
      Provider<RejectParticipantJoinRequestUseCase> rejectJoinRequestUseCaseProvider,
      Provider<CancelParticipantInvitationUseCase> cancelInvitationUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getParticipantsFlowUseCaseProvider = getParticipantsFlowUseCaseProvider;
    this.acceptJoinRequestUseCaseProvider = acceptJoinRequestUseCaseProvider;
    this.rejectJoinRequestUseCaseProvider = rejectJoinRequestUseCaseProvider;
    this.cancelInvitationUseCaseProvider = cancelInvitationUseCaseProvider;
  }

  @Override
  public CourseParticipantsViewModel get() {
    // Each call resolves all five Providers anew and returns a new view model. For example, two
    // get calls give two view models, which share a use case only if its binding is scoped.
    return newInstance(savedStateHandleProvider.get(), getParticipantsFlowUseCaseProvider.get(), acceptJoinRequestUseCaseProvider.get(), rejectJoinRequestUseCaseProvider.get(), cancelInvitationUseCaseProvider.get());
  }

  public static CourseParticipantsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseParticipantsFlowUseCase> getParticipantsFlowUseCaseProvider,
      Provider<AcceptParticipantJoinRequestUseCase> acceptJoinRequestUseCaseProvider,
      Provider<RejectParticipantJoinRequestUseCase> rejectJoinRequestUseCaseProvider,
      Provider<CancelParticipantInvitationUseCase> cancelInvitationUseCaseProvider) {
    // Same as calling the constructor; the Providers are stored, not invoked.
    return new CourseParticipantsViewModel_Factory(savedStateHandleProvider, getParticipantsFlowUseCaseProvider, acceptJoinRequestUseCaseProvider, rejectJoinRequestUseCaseProvider, cancelInvitationUseCaseProvider);
  }

  public static CourseParticipantsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseParticipantsFlowUseCase getParticipantsFlowUseCase,
      AcceptParticipantJoinRequestUseCase acceptJoinRequestUseCase,
      RejectParticipantJoinRequestUseCase rejectJoinRequestUseCase,
      CancelParticipantInvitationUseCase cancelInvitationUseCase) {
    // The order is saved state, participants flow, accept, reject, cancel, which is the order the
    // view model constructor takes.
    return new CourseParticipantsViewModel(savedStateHandle, getParticipantsFlowUseCase, acceptJoinRequestUseCase, rejectJoinRequestUseCase, cancelInvitationUseCase);
  }
}
