/*
 * Binds the login side to Hilt's ViewModel component. None of these providers has a scope
 * annotation, so every injection site within a ViewModel gets a fresh instance. The repository
 * itself is assembled from the app-wide AppRepository, UserSession and AppSession singletons, so
 * state lives in those shared objects rather than here.
 */
package com.alnovex.ospace.app.di

import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.feature_auth.data.repository.AuthRepositoryImpl
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository
import com.alnovex.ospace.app.feature_auth.domain.use_case.LoginUseCase
import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateRegisterInfoUseCase
import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateResetPasswordDataUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object AuthModule {

    /**
     * A new AuthRepositoryImpl is created per injection, but it wraps the same singleton sessions
     * each time.
     */
    @Provides
    fun provideAuthRepository(
        repository: AppRepository,
        userSession: UserSession,
        appSession: AppSession
    ): AuthRepository {
        return AuthRepositoryImpl(
            appRepository = repository,
            userSession = userSession,
            appSession = appSession
        )
    }

    /**
     * The use case receives the AuthRepository produced by the provider above.
     */
    @Provides
    fun provideLoginUseCase(repository: AuthRepository): LoginUseCase {
        return LoginUseCase(authRepository = repository)
    }

    /**
     * Both validator use cases take no dependencies and are created fresh on each injection.
     */
    @Provides
    fun provideValidateRegistrationInfo():ValidateRegisterInfoUseCase{
        return ValidateRegisterInfoUseCase()
    }

    @Provides
    fun provideValidateResetPasswordDataUseCase() : ValidateResetPasswordDataUseCase{
        return ValidateResetPasswordDataUseCase()
    }
}
