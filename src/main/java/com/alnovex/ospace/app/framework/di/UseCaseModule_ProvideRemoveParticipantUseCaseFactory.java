/*
 * Supplies RemoveParticipantUseCase objects by fetching a ParticipantRepository from a provider
 * and passing it to the module on UseCaseModule.INSTANCE, with a null check on the result.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository;
import com.alnovex.ospace.app.courses.domain.usecases.participants.RemoveParticipantUseCase;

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
public final class UseCaseModule_ProvideRemoveParticipantUseCaseFactory implements Factory<RemoveParticipantUseCase> {
  // This is the only dependency. It is read only when get() runs.
  private final Provider<ParticipantRepository> participantRepositoryProvider;

  public UseCaseModule_ProvideRemoveParticipantUseCaseFactory(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    this.participantRepositoryProvider = participantRepositoryProvider;
  }

  @Override
  public RemoveParticipantUseCase get() {
    // Each call repeats the repository lookup and the module call, so nothing is shared between
    // calls here.
    return provideRemoveParticipantUseCase(participantRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideRemoveParticipantUseCaseFactory create(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    // Static wrapper over the constructor.
    return new UseCaseModule_ProvideRemoveParticipantUseCaseFactory(participantRepositoryProvider);
  }

  public static RemoveParticipantUseCase provideRemoveParticipantUseCase(
      ParticipantRepository participantRepository) {
    // If the module returns null, the check throws a NullPointerException instead of handing it
    // on.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRemoveParticipantUseCase(participantRepository));
  }
}
