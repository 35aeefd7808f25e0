/*
 * Produces MoveFolderToTrashUseCase objects: get() takes a CourseFolderRepository and a
 * LocalSessionManager from its providers and hands them to UseCaseModule.INSTANCE. The returned
 * value is checked for null before it is returned.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFolderToTrashUseCase;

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
public final class UseCaseModule_ProvideMoveFolderToTrashUseCaseFactory implements Factory<MoveFolderToTrashUseCase> {
  // This provider and the session provider are kept unresolved until a use case is requested.
  private final Provider<CourseFolderRepository> courseFolderRepositoryProvider;

  private final Provider<LocalSessionManager> localSessionManagerProvider;

  public UseCaseModule_ProvideMoveFolderToTrashUseCaseFactory(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    this.courseFolderRepositoryProvider = courseFolderRepositoryProvider;
    this.localSessionManagerProvider = localSessionManagerProvider;
  }

  @Override
  public MoveFolderToTrashUseCase get() {
    // The folder repository is fetched before the session manager because Java evaluates arguments
    // left to right. Neither is kept after the call.
    return provideMoveFolderToTrashUseCase(courseFolderRepositoryProvider.get(), localSessionManagerProvider.get());
  }

  // Equivalent to calling the constructor. The argument order matches the fields: folder
  // repository first, then session manager.
  public static UseCaseModule_ProvideMoveFolderToTrashUseCaseFactory create(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider,
      Provider<LocalSessionManager> localSessionManagerProvider) {
    return new UseCaseModule_ProvideMoveFolderToTrashUseCaseFactory(courseFolderRepositoryProvider, localSessionManagerProvider);
  }

  public static MoveFolderToTrashUseCase provideMoveFolderToTrashUseCase(
      CourseFolderRepository courseFolderRepository, LocalSessionManager localSessionManager) {
    // Throws a NullPointerException if the module method yields null. Otherwise the module's
    // object is returned unchanged.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveFolderToTrashUseCase(courseFolderRepository, localSessionManager));
  }
}
