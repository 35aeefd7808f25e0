/*
 * Supplies MeOverviewViewModel instances to Dagger from four providers: a profile use case, a
 * plan-state flow use case, a sign-out use case and a LocalSessionManager. The constructor only
 * stores the providers. Each get call resolves all four and hands them to newInstance, which calls
 * the view-model constructor. create is a static alternative to the factory constructor and
 * returns a new factory each time.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.SignOutUseCase;
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeOverviewViewModel_Factory implements Factory<MeOverviewViewModel> {
    /**
     * Each dependency is held as a provider, so nothing is resolved when the factory is built;
     * resolution waits until get.
     */
    private final Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider;

    private final Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider;

    private final Provider<SignOutUseCase> signOutUseCaseProvider;

    /**
     * Typed by the LocalSessionManager interface, so the concrete session manager comes from
     * whatever binding supplies the provider.
     */
    private final Provider<LocalSessionManager> sessionManagerProvider;

    /**
     * Only stores the four providers and calls none of them.
     */
    public MeOverviewViewModel_Factory(
            Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider,
            Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
            Provider<SignOutUseCase> signOutUseCaseProvider,
            Provider<LocalSessionManager> sessionManagerProvider) {
        this.getAuthUserProfileUseCaseProvider = getAuthUserProfileUseCaseProvider;
        this.getPlanStateFlowUseCaseProvider = getPlanStateFlowUseCaseProvider;
        this.signOutUseCaseProvider = signOutUseCaseProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public MeOverviewViewModel get() {
        // All four providers are read on every call, in the order the constructor expects. Each
        // get therefore produces a fresh MeOverviewViewModel. A change to the view-model
        // constructor's parameter list must be mirrored here, in newInstance and in create.
        return newInstance(getAuthUserProfileUseCaseProvider.get(), getPlanStateFlowUseCaseProvider.get(), signOutUseCaseProvider.get(), sessionManagerProvider.get());
    }

    /**
     * Same as calling the constructor; it caches nothing.
     */
    public static MeOverviewViewModel_Factory create(
            Provider<GetAuthUserProfileUseCase> getAuthUserProfileUseCaseProvider,
            Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
            Provider<SignOutUseCase> signOutUseCaseProvider,
            Provider<LocalSessionManager> sessionManagerProvider) {
        return new MeOverviewViewModel_Factory(getAuthUserProfileUseCaseProvider, getPlanStateFlowUseCaseProvider, signOutUseCaseProvider, sessionManagerProvider);
    }

    /**
     * Builds from already resolved dependencies.
     */
    public static MeOverviewViewModel newInstance(GetAuthUserProfileUseCase getAuthUserProfileUseCase,
                                                  GetPlanStateFlowUseCase getPlanStateFlowUseCase,
                                                  SignOutUseCase signOutUseCase,
                                                  LocalSessionManager sessionManager) {
        // Adds no null checks; the arguments reach the constructor unchanged.
        return new MeOverviewViewModel(getAuthUserProfileUseCase, getPlanStateFlowUseCase, signOutUseCase, sessionManager);
    }
}
