/*
 * Supplies ValidateRegisterInfoUseCase from AuthModule.INSTANCE with no inputs. Because the
 * factory has no state, create() hands back one shared instance instead of building a new one.
 */
package com.alnovex.ospace.app.di;

import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateRegisterInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideValidateRegistrationInfoFactory implements Factory<ValidateRegisterInfoUseCase> {
  @Override
  public ValidateRegisterInfoUseCase get() {
    return provideValidateRegistrationInfo();
  }

  public static AuthModule_ProvideValidateRegistrationInfoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidateRegisterInfoUseCase provideValidateRegistrationInfo() {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideValidateRegistrationInfo());
  }

  /**
   * The holder class is loaded on first use of create(). JVM class initialization makes that
   * single INSTANCE creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final AuthModule_ProvideValidateRegistrationInfoFactory INSTANCE = new AuthModule_ProvideValidateRegistrationInfoFactory();
  }
}
