/*
 * Builds a GetAuthUserProfileUseCase for Dagger's Factory contract. It pulls a user profile
 * repository, a local session manager and a sign-out use case from their providers and hands them
 * to UseCaseModule. get() resolves all three providers on every call and then routes through the
 * static provide method, so the factory keeps no instance between calls.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase;
import com.alnovex.ospace.app.auth.domain.usecases.SignOutUseCase;
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetAuthUserProfileUseCaseFactory implements Factory<GetAuthUserProfileUseCase> {
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  public UseCaseModule_ProvideGetAuthUserProfileUseCaseFactory(
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider) {
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.signOutUseCaseProvider = signOutUseCaseProvider;
  }

  @Override
  public GetAuthUserProfileUseCase get() {
    // The three providers are resolved left to right on each call, so a provider that throws stops
    // the build before UseCaseModule is reached.
    return provideGetAuthUserProfileUseCase(userProfileRepositoryProvider.get(), localSessionManagerProvider.get(), signOutUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideGetAuthUserProfileUseCaseFactory create(
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider) {
    return new UseCaseModule_ProvideGetAuthUserProfileUseCaseFactory(userProfileRepositoryProvider, localSessionManagerProvider, signOutUseCaseProvider);
  }

  public static GetAuthUserProfileUseCase provideGetAuthUserProfileUseCase(
      UserProfileRepository userProfileRepository, LocalSessionManager localSessionManager,
      SignOutUseCase signOutUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this static method never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetAuthUserProfileUseCase(userProfileRepository, localSessionManager, signOutUseCase));
  }
}
