/*
 * Supplies AuthRepository by combining three inputs, AppRepository, UserSession and AppSession,
 * through AuthModule.INSTANCE. These are the types the AppModule factories produce, and
 * UserSession is itself an input to AppSession. Resolving this factory therefore pulls in that
 * whole chain. The module result is checked for null before it is returned.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppSession> appSessionProvider;

  public AuthModule_ProvideAuthRepositoryFactory(Provider<AppRepository> repositoryProvider,
      Provider<UserSession> userSessionProvider, Provider<AppSession> appSessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.appSessionProvider = appSessionProvider;
  }

  @Override
  public AuthRepository get() {
    // Arguments are evaluated left to right: repository, then user session, then app session. The
    // argument order has to follow the parameter order of provideAuthRepository, because the three
    // are passed by position.
    return provideAuthRepository(repositoryProvider.get(), userSessionProvider.get(), appSessionProvider.get());
  }

  public static AuthModule_ProvideAuthRepositoryFactory create(
      Provider<AppRepository> repositoryProvider, Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider) {
    return new AuthModule_ProvideAuthRepositoryFactory(repositoryProvider, userSessionProvider, appSessionProvider);
  }

  /**
   * Static entry point that takes already resolved values and can be used without a factory
   * instance. It throws NullPointerException if the module returns null.
   */
  public static AuthRepository provideAuthRepository(AppRepository repository,
      UserSession userSession, AppSession appSession) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthRepository(repository, userSession, appSession));
  }
}
