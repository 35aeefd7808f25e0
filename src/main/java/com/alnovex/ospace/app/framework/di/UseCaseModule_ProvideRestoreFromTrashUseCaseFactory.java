/*
 * Creates RestoreFromTrashUseCase instances from three dependencies: a LocalSessionManager, a
 * CourseFileRepository and a CourseFolderRepository. get() resolves all three from providers and
 * passes them in that order to UseCaseModule.INSTANCE. The result is null-checked before it is
 * returned. Because the file and folder repositories share the same provider shape, their argument
 * order must stay aligned across fields, constructor, create() and the module call.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.RestoreFromTrashUseCase;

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
public final class UseCaseModule_ProvideRestoreFromTrashUseCaseFactory implements Factory<RestoreFromTrashUseCase> {
  // The three providers are stored as given and none is resolved at construction.
  private final Provider<LocalSessionManager> localSessionManagerProvider;

  private final Provider<CourseFileRepository> courseFileRepositoryProvider;

  private final Provider<CourseFolderRepository> courseFolderRepositoryProvider;

  public UseCaseModule_ProvideRestoreFromTrashUseCaseFactory(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    this.localSessionManagerProvider = localSessionManagerProvider;
    this.courseFileRepositoryProvider = courseFileRepositoryProvider;
    this.courseFolderRepositoryProvider = courseFolderRepositoryProvider;
  }

  @Override
  public RestoreFromTrashUseCase get() {
    // Resolves the session manager, the file repository and the folder repository in turn on each
    // call, then calls the module once. No instance is kept between calls.
    return provideRestoreFromTrashUseCase(localSessionManagerProvider.get(), courseFileRepositoryProvider.get(), courseFolderRepositoryProvider.get());
  }

  // Same order as the constructor: session, file repository, folder repository.
  public static UseCaseModule_ProvideRestoreFromTrashUseCaseFactory create(
      Provider<LocalSessionManager> localSessionManagerProvider,
      Provider<CourseFileRepository> courseFileRepositoryProvider,
      Provider<CourseFolderRepository> courseFolderRepositoryProvider) {
    return new UseCaseModule_ProvideRestoreFromTrashUseCaseFactory(localSessionManagerProvider, courseFileRepositoryProvider, courseFolderRepositoryProvider);
  }

  public static RestoreFromTrashUseCase provideRestoreFromTrashUseCase(
      LocalSessionManager localSessionManager, CourseFileRepository courseFileRepository,
      CourseFolderRepository courseFolderRepository) {
    // Lets a caller with all three dependencies build the use case directly. A null from the
    // module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRestoreFromTrashUseCase(localSessionManager, courseFileRepository, courseFolderRepository));
  }
}
