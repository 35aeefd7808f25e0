/*
 * Supplies ValidateResetPasswordDataUseCase from AuthModule.INSTANCE with no dependencies.
 * create() returns one shared stateless factory.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateResetPasswordDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideValidateResetPasswordDataUseCaseFactory implements Factory<ValidateResetPasswordDataUseCase> {
  @Override
  public ValidateResetPasswordDataUseCase get() {
    // The factory does not cache the use case, so each get() calls the module method again.
    return provideValidateResetPasswordDataUseCase();
  }

  public static AuthModule_ProvideValidateResetPasswordDataUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidateResetPasswordDataUseCase provideValidateResetPasswordDataUseCase() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideValidateResetPasswordDataUseCase());
  }

  /**
   * The holder idiom builds the single factory once, on first access, under the JVM's
   * class-initialization lock.
   */
  private static final class InstanceHolder {
    private static final AuthModule_ProvideValidateResetPasswordDataUseCaseFactory INSTANCE = new AuthModule_ProvideValidateResetPasswordDataUseCaseFactory();
  }
}
