/*
 * Builds InviteParticipantViewModel objects for Dagger from three Providers: a SavedStateHandle, a
 * user-profile lookup use case and a course-invitation use case. The constructor and create only
 * store the Providers. Each call to get asks every Provider for a value and passes the values to
 * newInstance, which calls the view model constructor. newInstance is static, so a caller that
 * already holds the three dependencies can build the view model without any Provider.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.common.domain.usecases.GetUserProfileByIdentifierUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.participants.SendParticipantCourseInvitationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteParticipantViewModel_Factory implements Factory<InviteParticipantViewModel> {
  /**
   * Providers are kept rather than resolved values, so nothing is fetched until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetUserProfileByIdentifierUseCase> getUserProfileByIdentifierUseCaseProvider;

  private final Provider<SendParticipantCourseInvitationUseCase> sendParticipantCourseInvitationUseCaseProvider;

  public InviteParticipantViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetUserProfileByIdentifierUseCase> getUserProfileByIdentifierUseCaseProvider,
      Provider<SendParticipantCourseInvitationUseCase> sendParticipantCourseInvitationUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getUserProfileByIdentifierUseCaseProvider = getUserProfileByIdentifierUseCaseProvider;
    this.sendParticipantCourseInvitationUseCaseProvider = sendParticipantCourseInvitationUseCaseProvider;
  }

  @Override
  public InviteParticipantViewModel get() {
    // Every call builds a new view model, and the Providers are resolved again each time, so
    // whether the dependencies are shared depends on how they are bound elsewhere.
    return newInstance(savedStateHandleProvider.get(), getUserProfileByIdentifierUseCaseProvider.get(), sendParticipantCourseInvitationUseCaseProvider.get());
  }

  public static InviteParticipantViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetUserProfileByIdentifierUseCase> getUserProfileByIdentifierUseCaseProvider,
      Provider<SendParticipantCourseInvitationUseCase> sendParticipantCourseInvitationUseCaseProvider) {
    // Does the same as the constructor; the argument order is the same as the order get passes
    // values to newInstance.
    return new InviteParticipantViewModel_Factory(savedStateHandleProvider, getUserProfileByIdentifierUseCaseProvider, sendParticipantCourseInvitationUseCaseProvider);
  }

  public static InviteParticipantViewModel newInstance(SavedStateHandle savedStateHandle,
      GetUserProfileByIdentifierUseCase getUserProfileByIdentifierUseCase,
      SendParticipantCourseInvitationUseCase sendParticipantCourseInvitationUseCase) {
    // Arguments go through in the constructor's order: saved state, then profile lookup, then
    // invitation sending.
    return new InviteParticipantViewModel(savedStateHandle, getUserProfileByIdentifierUseCase, sendParticipantCourseInvitationUseCase);
  }
}
