/*
 * Builds RejectParticipantJoinRequestUseCase instances from a ParticipantRepository supplied by a
 * provider. Each request is delegated to UseCaseModule.INSTANCE and null-checked.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository;
import com.alnovex.ospace.app.courses.domain.usecases.participants.RejectParticipantJoinRequestUseCase;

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
public final class UseCaseModule_ProvideRejectParticipantJoinRequestUseCaseFactory implements Factory<RejectParticipantJoinRequestUseCase> {
  // Held unresolved until get() is called.
  private final Provider<ParticipantRepository> participantRepositoryProvider;

  public UseCaseModule_ProvideRejectParticipantJoinRequestUseCaseFactory(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    this.participantRepositoryProvider = participantRepositoryProvider;
  }

  @Override
  public RejectParticipantJoinRequestUseCase get() {
    // Fetches the repository each time and asks the module for a new use case. Scoping, if any,
    // happens outside this class.
    return provideRejectParticipantJoinRequestUseCase(participantRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRejectParticipantJoinRequestUseCaseFactory create(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    // Static equivalent of the constructor.
    return new UseCaseModule_ProvideRejectParticipantJoinRequestUseCaseFactory(participantRepositoryProvider);
  }

  public static RejectParticipantJoinRequestUseCase provideRejectParticipantJoinRequestUseCase(
      ParticipantRepository participantRepository) {
    // Usable directly when the repository is already in hand. A null from the module results in a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRejectParticipantJoinRequestUseCase(participantRepository));
  }
}
