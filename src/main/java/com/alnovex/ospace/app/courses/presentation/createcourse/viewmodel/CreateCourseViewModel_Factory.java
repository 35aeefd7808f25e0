/*
 * Builds CreateCourseViewModel instances for Dagger from a single CreateCourseUseCase, resolving
 * it from its provider on each get() and passing it to newInstance().
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel;

import com.alnovex.ospace.app.courses.domain.usecases.course.CreateCourseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCourseViewModel_Factory implements Factory<CreateCourseViewModel> {
  private final Provider<CreateCourseUseCase> createCourseUseCaseProvider;

  public CreateCourseViewModel_Factory(
      Provider<CreateCourseUseCase> createCourseUseCaseProvider) {
    this.createCourseUseCaseProvider = createCourseUseCaseProvider;
  }

  @Override
  public CreateCourseViewModel get() {
    // A new view model is built on every call, with the use case fetched fresh from the provider.
    return newInstance(createCourseUseCaseProvider.get());
  }

  public static CreateCourseViewModel_Factory create(
      Provider<CreateCourseUseCase> createCourseUseCaseProvider) {
    return new CreateCourseViewModel_Factory(createCourseUseCaseProvider);
  }

  /**
   * Lets callers build the view model from an already resolved use case, bypassing the provider.
   */
  public static CreateCourseViewModel newInstance(CreateCourseUseCase createCourseUseCase) {
    return new CreateCourseViewModel(createCourseUseCase);
  }
}
