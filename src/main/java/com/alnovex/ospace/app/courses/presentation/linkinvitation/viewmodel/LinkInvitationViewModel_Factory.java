/*
 * Builds LinkInvitationViewModel objects for Dagger from four Providers: a SavedStateHandle and
 * three use cases that read, save and revoke a course's link-invitation setup. The constructor or
 * create stores the Providers. Each get call resolves all four and hands them to newInstance,
 * which calls the view model constructor. A caller that already holds the four dependencies can
 * call the static newInstance directly and skip the Providers.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.course.RevokeInvitationLinkUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.course.SaveCourseLinkInvitationConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkInvitationViewModel_Factory implements Factory<LinkInvitationViewModel> {
  /**
   * The four Provider fields are set once in the constructor and only read in get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider;

  private final Provider<SaveCourseLinkInvitationConfigUseCase> saveCourseLinkInvitationConfigUseCaseProvider;

  /**
   * Revocation gets its own Provider, separate from saving the configuration, and the view model
   * receives it as a distinct dependency.
   */
  private final Provider<RevokeInvitationLinkUseCase> revokeInvitationLinkUseCaseProvider;

  public LinkInvitationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider,
      Provider<SaveCourseLinkInvitationConfigUseCase> saveCourseLinkInvitationConfigUseCaseProvider,
      Provider<RevokeInvitationLinkUseCase> revokeInvitationLinkUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCourseLinkInvitationConfigUseCaseProvider = getCourseLinkInvitationConfigUseCaseProvider;
    this.saveCourseLinkInvitationConfigUseCaseProvider = saveCourseLinkInvitationConfigUseCaseProvider;
    this.revokeInvitationLinkUseCaseProvider = revokeInvitationLinkUseCaseProvider;
  }

  @Override
  public LinkInvitationViewModel get() {
    // Every call resolves all four Providers again and returns a new view model, so any sharing of
    // the use cases depends on how they are scoped where they are bound.
    return newInstance(savedStateHandleProvider.get(), getCourseLinkInvitationConfigUseCaseProvider.get(), saveCourseLinkInvitationConfigUseCaseProvider.get(), revokeInvitationLinkUseCaseProvider.get());
  }

  public static LinkInvitationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseLinkInvitationConfigUseCase> getCourseLinkInvitationConfigUseCaseProvider,
      Provider<SaveCourseLinkInvitationConfigUseCase> saveCourseLinkInvitationConfigUseCaseProvider,
      Provider<RevokeInvitationLinkUseCase> revokeInvitationLinkUseCaseProvider) {
    // Static counterpart of the constructor that keeps the same parameter order; it only stores
    // the Providers and calls none of them.
    return new LinkInvitationViewModel_Factory(savedStateHandleProvider, getCourseLinkInvitationConfigUseCaseProvider, saveCourseLinkInvitationConfigUseCaseProvider, revokeInvitationLinkUseCaseProvider);
  }

  public static LinkInvitationViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseLinkInvitationConfigUseCase getCourseLinkInvitationConfigUseCase,
      SaveCourseLinkInvitationConfigUseCase saveCourseLinkInvitationConfigUseCase,
      RevokeInvitationLinkUseCase revokeInvitationLinkUseCase) {
    // Arguments go through in this order: saved state, get config, save config, revoke link.
    // Swapping two would break at compile time only where their types differ, and all four types
    // differ here.
    return new LinkInvitationViewModel(savedStateHandle, getCourseLinkInvitationConfigUseCase, saveCourseLinkInvitationConfigUseCase, revokeInvitationLinkUseCase);
  }
}
