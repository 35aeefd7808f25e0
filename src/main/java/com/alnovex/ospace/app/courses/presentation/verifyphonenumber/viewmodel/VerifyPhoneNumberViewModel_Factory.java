/*
 * Builds VerifyPhoneNumberViewModel instances for Dagger. The constructor or create stores two
 * providers, and each get() call asks both for a value and passes the pair to newInstance, which
 * calls the view model constructor.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.auth.domain.usecases.VerifyPhoneNumberUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyPhoneNumberViewModel_Factory implements Factory<VerifyPhoneNumberViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider;

  public VerifyPhoneNumberViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.verifyPhoneNumberUseCaseProvider = verifyPhoneNumberUseCaseProvider;
  }

  @Override
  public VerifyPhoneNumberViewModel get() {
    // Both providers are queried on every call, so whether the use case or handle is shared
    // between view models depends on how they are bound elsewhere, not on this factory.
    return newInstance(savedStateHandleProvider.get(), verifyPhoneNumberUseCaseProvider.get());
  }

  public static VerifyPhoneNumberViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider) {
    return new VerifyPhoneNumberViewModel_Factory(savedStateHandleProvider, verifyPhoneNumberUseCaseProvider);
  }

  /**
   * Static and provider-free, so code that already holds both dependencies can build the view
   * model directly, and get() reuses the same path.
   */
  public static VerifyPhoneNumberViewModel newInstance(SavedStateHandle savedStateHandle,
      VerifyPhoneNumberUseCase verifyPhoneNumberUseCase) {
    return new VerifyPhoneNumberViewModel(savedStateHandle, verifyPhoneNumberUseCase);
  }
}
