/*
 * Supplies MoveFileToTrashUseCase instances by taking a CourseFileRepository and a
 * LocalSessionManager from providers and passing them to the module's provide method. The result
 * goes through Dagger's null check, so a null from the module surfaces here rather than at the
 * point of use.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFileToTrashUseCase;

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
public final class UseCaseModule_ProvideMoveFileToTrashUseCaseFactory implements Factory<MoveFileToTrashUseCase> {
  // Provider fields are only read inside get(). Construction therefore never touches the
  // repository or the session.
  private final Provider<CourseFileRepository> courseFileRepositoryProvider;

  private final Provider<LocalSessionManager> localSessionManagerProvider;

  public UseCaseModule_ProvideMoveFileToTrashUseCaseFactory(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    this.courseFileRepositoryProvider = courseFileRepositoryProvider;
    this.localSessionManagerProvider = localSessionManagerProvider;
  }

  @Override
  public MoveFileToTrashUseCase get() {
    // Every invocation asks both providers again and calls the module again. Two calls can
    // therefore return different use case instances unless something upstream scopes them.
    return provideMoveFileToTrashUseCase(courseFileRepositoryProvider.get(), localSessionManagerProvider.get());
  }

  // Static counterpart of the constructor with the same argument order. It is convenient for a
  // component that wires factories by method call.
  public static UseCaseModule_ProvideMoveFileToTrashUseCaseFactory create(
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    return new UseCaseModule_ProvideMoveFileToTrashUseCaseFactory(courseFileRepositoryProvider, localSessionManagerProvider);
  }

  public static MoveFileToTrashUseCase provideMoveFileToTrashUseCase(
      CourseFileRepository courseFileRepository, LocalSessionManager localSessionManager) {
    // Callers that already hold both dependencies can use this directly and skip the providers.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveFileToTrashUseCase(courseFileRepository, localSessionManager));
  }
}
