/*
 * Builds ChangePasswordViewModel objects for Dagger from a single ChangePasswordUseCase provider
 * stored at construction. get pulls a use case from that provider on each call and passes it to
 * newInstance, which invokes the view-model constructor. create wraps the factory constructor.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel;

import com.alnovex.ospace.app.auth.domain.usecases.ChangePasswordUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
    private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

    public ChangePasswordViewModel_Factory(
            Provider<ChangePasswordUseCase> changePasswordUseCaseProvider) {
        this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    }

    @Override
    public ChangePasswordViewModel get() {
        // The provider is resolved per call, so repeated get calls return distinct view models.
        return newInstance(changePasswordUseCaseProvider.get());
    }

    public static ChangePasswordViewModel_Factory create(
            Provider<ChangePasswordUseCase> changePasswordUseCaseProvider) {
        return new ChangePasswordViewModel_Factory(changePasswordUseCaseProvider);
    }

    /**
     * Static entry for callers that already hold a resolved use case; it skips the provider.
     */
    public static ChangePasswordViewModel newInstance(
            ChangePasswordUseCase changePasswordUseCase) {
        return new ChangePasswordViewModel(changePasswordUseCase);
    }
}
