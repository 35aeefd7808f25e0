/*
 * Builds an EditParticipantViewModel for Dagger from three providers: saved state, participant
 * update and participant removal. create stores the providers in a factory. get resolves each
 * provider and passes the values to newInstance, which calls the constructor directly. Only the
 * three final provider fields are kept, and newInstance uses new on every call, so each get
 * returns a distinct view model.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.participants.RemoveParticipantUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.participants.UpdateParticipantUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditParticipantViewModel_Factory implements Factory<EditParticipantViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UpdateParticipantUseCase> updateParticipantUseCaseProvider;

  private final Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider;

  public EditParticipantViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateParticipantUseCase> updateParticipantUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.updateParticipantUseCaseProvider = updateParticipantUseCaseProvider;
    this.removeParticipantUseCaseProvider = removeParticipantUseCaseProvider;
  }

  /**
   * Each call reads the providers again, so whether the update and remove use cases are shared
   * depends on their binding scopes. The values go to newInstance in constructor order: saved
   * state, then update, then remove.
   */
  @Override
  public EditParticipantViewModel get() {
    return newInstance(savedStateHandleProvider.get(), updateParticipantUseCaseProvider.get(), removeParticipantUseCaseProvider.get());
  }

  public static EditParticipantViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateParticipantUseCase> updateParticipantUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider) {
    return new EditParticipantViewModel_Factory(savedStateHandleProvider, updateParticipantUseCaseProvider, removeParticipantUseCaseProvider);
  }

  /**
   * Static so code that already has the three values can build the view model without providers.
   * Swapping the two use case arguments would not compile, because their types differ.
   */
  public static EditParticipantViewModel newInstance(SavedStateHandle savedStateHandle,
      UpdateParticipantUseCase updateParticipantUseCase,
      RemoveParticipantUseCase removeParticipantUseCase) {
    return new EditParticipantViewModel(savedStateHandle, updateParticipantUseCase, removeParticipantUseCase);
  }
}
