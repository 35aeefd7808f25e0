/*
 * Builds CourseSettingsViewModel instances for Dagger from a SavedStateHandle plus use cases for
 * reading and updating course settings. create() wraps one Provider per dependency. Each get()
 * resolves all three and hands them to newInstance(), which calls the view model constructor, so
 * every call yields a fresh view model.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseSettingsUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.course.UpdateCourseSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseSettingsViewModel_Factory implements Factory<CourseSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetCourseSettingsUseCase> getCourseSettingsUseCaseProvider;

  /**
   * Holds the UpdateCourseSettingsUseCase provider, whose value becomes the view model's third
   * constructor argument.
   */
  private final Provider<UpdateCourseSettingsUseCase> updateCourseInfoUseCaseProvider;

  public CourseSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseSettingsUseCase> getCourseSettingsUseCaseProvider,
      Provider<UpdateCourseSettingsUseCase> updateCourseInfoUseCaseProvider) {
    // The providers are stored without null checks, so a null provider surfaces only when get()
    // runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getCourseSettingsUseCaseProvider = getCourseSettingsUseCaseProvider;
    this.updateCourseInfoUseCaseProvider = updateCourseInfoUseCaseProvider;
  }

  @Override
  public CourseSettingsViewModel get() {
    // Providers are resolved in constructor-parameter order on every call; nothing is kept between
    // calls.
    return newInstance(savedStateHandleProvider.get(), getCourseSettingsUseCaseProvider.get(), updateCourseInfoUseCaseProvider.get());
  }

  public static CourseSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetCourseSettingsUseCase> getCourseSettingsUseCaseProvider,
      Provider<UpdateCourseSettingsUseCase> updateCourseInfoUseCaseProvider) {
    return new CourseSettingsViewModel_Factory(savedStateHandleProvider, getCourseSettingsUseCaseProvider, updateCourseInfoUseCaseProvider);
  }

  /**
   * Constructs the view model directly from already resolved values, skipping the providers.
   */
  public static CourseSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetCourseSettingsUseCase getCourseSettingsUseCase,
      UpdateCourseSettingsUseCase updateCourseInfoUseCase) {
    return new CourseSettingsViewModel(savedStateHandle, getCourseSettingsUseCase, updateCourseInfoUseCase);
  }
}
