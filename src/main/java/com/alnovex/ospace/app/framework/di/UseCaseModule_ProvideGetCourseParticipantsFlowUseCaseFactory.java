/*
 * Supplies a GetCourseParticipantsFlowUseCase that UseCaseModule.INSTANCE builds from one
 * participant repository. get() is the only place the repository provider is resolved, and it does
 * so on every call, so this class holds the provider but never the repository itself.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository;
import com.alnovex.ospace.app.courses.domain.usecases.participants.GetCourseParticipantsFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCourseParticipantsFlowUseCaseFactory implements Factory<GetCourseParticipantsFlowUseCase> {
  private final Provider<ParticipantRepository> participantRepositoryProvider;

  public UseCaseModule_ProvideGetCourseParticipantsFlowUseCaseFactory(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    this.participantRepositoryProvider = participantRepositoryProvider;
  }

  @Override
  public GetCourseParticipantsFlowUseCase get() {
    return provideGetCourseParticipantsFlowUseCase(participantRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetCourseParticipantsFlowUseCaseFactory create(
      Provider<ParticipantRepository> participantRepositoryProvider) {
    // Equivalent to calling the public constructor with the same provider.
    return new UseCaseModule_ProvideGetCourseParticipantsFlowUseCaseFactory(participantRepositoryProvider);
  }

  public static GetCourseParticipantsFlowUseCase provideGetCourseParticipantsFlowUseCase(
      ParticipantRepository participantRepository) {
    // A null from the module throws a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetCourseParticipantsFlowUseCase(participantRepository));
  }
}
