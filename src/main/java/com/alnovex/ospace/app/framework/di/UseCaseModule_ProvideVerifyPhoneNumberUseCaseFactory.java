/*
 * Supplies VerifyPhoneNumberUseCase objects by taking an AuthRepository and a PhoneNumberParser
 * from their providers on each get() call and passing both to UseCaseModule.INSTANCE. The static
 * create and provideVerifyPhoneNumberUseCase methods let callers either wrap providers or hand in
 * ready objects.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository;
import com.alnovex.ospace.app.auth.domain.usecases.VerifyPhoneNumberUseCase;
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideVerifyPhoneNumberUseCaseFactory implements Factory<VerifyPhoneNumberUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PhoneNumberParser> phoneNumberParserProvider;

  public UseCaseModule_ProvideVerifyPhoneNumberUseCaseFactory(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PhoneNumberParser> phoneNumberParserProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.phoneNumberParserProvider = phoneNumberParserProvider;
  }

  @Override
  public VerifyPhoneNumberUseCase get() {
    // Both providers are asked again on every call, and this factory keeps nothing, so whether
    // callers share one use case depends on how those providers and the module method scope their
    // objects.
    return provideVerifyPhoneNumberUseCase(authRepositoryProvider.get(), phoneNumberParserProvider.get());
  }

  public static UseCaseModule_ProvideVerifyPhoneNumberUseCaseFactory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PhoneNumberParser> phoneNumberParserProvider) {
    return new UseCaseModule_ProvideVerifyPhoneNumberUseCaseFactory(authRepositoryProvider, phoneNumberParserProvider);
  }

  public static VerifyPhoneNumberUseCase provideVerifyPhoneNumberUseCase(AuthRepository authRepository,
      PhoneNumberParser phoneNumberParser) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideVerifyPhoneNumberUseCase(authRepository, phoneNumberParser));
  }
}
