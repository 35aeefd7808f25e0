/*
 * Supplies a GetAuthStatusFlowUseCase through the module method
 * provideObserveSessionStatusUseCase, using an AuthRepository as its only dependency.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository;
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthStatusFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UseCaseModule_ProvideObserveSessionStatusUseCaseFactory implements Factory<GetAuthStatusFlowUseCase> {
  // This is the single dependency. It is fetched lazily in get().
  private final Provider<AuthRepository> authRepositoryProvider;

  public UseCaseModule_ProvideObserveSessionStatusUseCaseFactory(
      Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetAuthStatusFlowUseCase get() {
    // Fetches the repository and calls the module again on every request. No instance is retained.
    return provideObserveSessionStatusUseCase(authRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideObserveSessionStatusUseCaseFactory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new UseCaseModule_ProvideObserveSessionStatusUseCaseFactory(authRepositoryProvider);
  }

  public static GetAuthStatusFlowUseCase provideObserveSessionStatusUseCase(
      AuthRepository authRepository) {
    // A null result from the module causes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideObserveSessionStatusUseCase(authRepository));
  }
}
