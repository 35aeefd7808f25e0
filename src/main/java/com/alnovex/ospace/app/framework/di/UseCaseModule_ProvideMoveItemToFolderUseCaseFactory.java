/*
 * Creates MoveItemToFolderUseCase instances from a CourseFolderRepository and a
 * CourseFileRepository taken from providers. The module on UseCaseModule.INSTANCE builds the
 * object and Dagger's null check guards the result. This use case needs no session manager, unlike
 * the trash factories nearby.
 */
package com.alnovex.ospace.app.framework.di;

import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveItemToFolderUseCase;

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
public final class UseCaseModule_ProvideMoveItemToFolderUseCaseFactory implements Factory<MoveItemToFolderUseCase> {
  // The folder provider comes first in every signature here.
  private final Provider<CourseFolderRepository> courseFolderRepositoryProvider;

  private final Provider<CourseFileRepository> courseFileRepositoryProvider;

  public UseCaseModule_ProvideMoveItemToFolderUseCaseFactory(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider,
      Provider<CourseFileRepository> courseFileRepositoryProvider) {
    this.courseFolderRepositoryProvider = courseFolderRepositoryProvider;
    this.courseFileRepositoryProvider = courseFileRepositoryProvider;
  }

  @Override
  public MoveItemToFolderUseCase get() {
    // Folder and file repositories have distinct types, so swapping the two arguments would fail
    // to compile rather than mix them up silently. Both are fetched again on each call.
    return provideMoveItemToFolderUseCase(courseFolderRepositoryProvider.get(), courseFileRepositoryProvider.get());
  }

  // Static shortcut for the constructor.
  public static UseCaseModule_ProvideMoveItemToFolderUseCaseFactory create(
      Provider<CourseFolderRepository> courseFolderRepositoryProvider,
      Provider<CourseFileRepository> courseFileRepositoryProvider) {
    return new UseCaseModule_ProvideMoveItemToFolderUseCaseFactory(courseFolderRepositoryProvider, courseFileRepositoryProvider);
  }

  public static MoveItemToFolderUseCase provideMoveItemToFolderUseCase(
      CourseFolderRepository courseFolderRepository, CourseFileRepository courseFileRepository) {
    // Serves callers holding both repositories already. A null from the module produces a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideMoveItemToFolderUseCase(courseFolderRepository, courseFileRepository));
  }
}
