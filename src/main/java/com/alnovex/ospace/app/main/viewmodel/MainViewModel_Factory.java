/*
 * Supplies MainViewModel instances to Dagger from four providers: an auth-status flow use case, an
 * AppSession, a FirebaseFirestore and a logged-in check. The constructor only stores the
 * providers. Each get call resolves all four and hands them to newInstance, which calls the
 * MainViewModel constructor. create is a static route to the same factory constructor.
 */
package com.alnovex.ospace.app.main.viewmodel;

import com.google.firebase.firestore.FirebaseFirestore;
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthStatusFlowUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.IsUserLoggedInUseCase;
import com.alnovex.ospace.app.common.domain.models.AppSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
    /**
     * Providers are kept instead of values, so no dependency is resolved until get runs.
     */
    private final Provider<GetAuthStatusFlowUseCase> getAuthStatusFlowUseCaseProvider;

    private final Provider<AppSession> appSessionProvider;

    private final Provider<FirebaseFirestore> databaseProvider;

    private final Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider;

    public MainViewModel_Factory(
            Provider<GetAuthStatusFlowUseCase> getAuthStatusFlowUseCaseProvider,
            Provider<AppSession> appSessionProvider,
            Provider<FirebaseFirestore> databaseProvider,
            Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider) {
        this.getAuthStatusFlowUseCaseProvider = getAuthStatusFlowUseCaseProvider;
        this.appSessionProvider = appSessionProvider;
        this.databaseProvider = databaseProvider;
        this.isUserLoggedInUseCaseProvider = isUserLoggedInUseCaseProvider;
    }

    @Override
    public MainViewModel get() {
        // The providers are read on every call, not at construction, so each get builds a new
        // MainViewModel. The argument order must match the MainViewModel constructor parameters.
        return newInstance(getAuthStatusFlowUseCaseProvider.get(), appSessionProvider.get(), databaseProvider.get(), isUserLoggedInUseCaseProvider.get());
    }

    /**
     * Static equivalent of the constructor; it adds no caching, so every call returns a new
     * factory.
     */
    public static MainViewModel_Factory create(
            Provider<GetAuthStatusFlowUseCase> getAuthStatusFlowUseCaseProvider,
            Provider<AppSession> appSessionProvider,
            Provider<FirebaseFirestore> databaseProvider,
            Provider<IsUserLoggedInUseCase> isUserLoggedInUseCaseProvider) {
        return new MainViewModel_Factory(getAuthStatusFlowUseCaseProvider, appSessionProvider, databaseProvider, isUserLoggedInUseCaseProvider);
    }

    /**
     * Callers that already hold resolved dependencies can use this directly. It adds no checks,
     * and the arguments reach the constructor unchanged.
     */
    public static MainViewModel newInstance(GetAuthStatusFlowUseCase getAuthStatusFlowUseCase,
                                            AppSession appSession, FirebaseFirestore database,
                                            IsUserLoggedInUseCase isUserLoggedInUseCase) {
        return new MainViewModel(getAuthStatusFlowUseCase, appSession, database, isUserLoggedInUseCase);
    }
}
