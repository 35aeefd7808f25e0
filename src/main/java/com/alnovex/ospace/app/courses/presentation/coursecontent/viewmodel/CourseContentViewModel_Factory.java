/*
 * Builds CourseContentViewModel instances for Dagger from fifteen providers: one SavedStateHandle
 * and fourteen use cases covering enrollment, course modules, folder content, pinning, trashing,
 * watch codes, extended access and moving items. The constructor and create() only store the
 * providers, so nothing is resolved while the factory is built. Each get() asks every provider for
 * a value and passes the results to newInstance. newInstance calls the view model constructor with
 * the same fifteen values in the same order, so it can build a view model from values that are
 * already resolved.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFilePinStatusUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFolderPinStatusUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GenerateWatchCodeUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFolderContentFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.GrantExtendedAccessUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFileToTrashUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFolderToTrashUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveItemToFolderUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderCapacityUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.course.MoveCourseToTrashUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.ChangeEnrollmentPinStatusUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.LeaveCourseUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.module.GetCourseModulesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CourseContentViewModel_Factory implements Factory<CourseContentViewModel> {
  // First constructor argument. It is fetched on every get() call, so each new view model receives
  // whatever handle the provider returns at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // The enrollment-flow and course-module providers are the second and third arguments, matching
  // the view model constructor's parameter order.
  private final Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider;

  private final Provider<GetCourseModulesUseCase> getCourseModulesUseCaseProvider;

  private final Provider<ChangeEnrollmentPinStatusUseCase> changeEnrollmentPinStatusUseCaseProvider;

  // The course-level trash provider and the leave-course provider sit fifth and sixth, just before
  // the folder-content group.
  private final Provider<MoveCourseToTrashUseCase> moveCourseToTrashUseCaseProvider;

  private final Provider<LeaveCourseUseCase> leaveCourseUseCaseProvider;

  // Seventh argument and the first of the folder-content group, which continues with capacity
  // validation, folder pinning and folder trashing.
  private final Provider<GetCourseFolderContentFlowUseCase> getCourseFolderContentFlowUseCaseProvider;

  private final Provider<ValidateFolderCapacityUseCase> validateFolderCapacityUseCaseProvider;

  private final Provider<ChangeFolderPinStatusUseCase> changeFolderPinStatusUseCaseProvider;

  private final Provider<MoveFolderToTrashUseCase> moveFolderToTrashUseCaseProvider;

  // File pinning and file trashing are the eleventh and twelfth arguments.
  private final Provider<ChangeFilePinStatusUseCase> changeFilePinStatusUseCaseProvider;

  private final Provider<MoveFileToTrashUseCase> moveFileToTrashUseCaseProvider;

  // The watch-code, extended-access and move-item providers fill the last three positions,
  // thirteenth to fifteenth.
  private final Provider<GenerateWatchCodeUseCase> generateWatchCodeUseCaseProvider;

  private final Provider<GrantExtendedAccessUseCase> grantExtendedAccessUseCaseProvider;

  private final Provider<MoveItemToFolderUseCase> moveItemToFolderUseCaseProvider;

  // Stores the providers without calling any of them, so no dependency is created until get()
  // runs. Every field is final, so the set of providers is fixed for the factory's lifetime.
  public CourseContentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<GetCourseModulesUseCase> getCourseModulesUseCaseProvider,
      Provider<ChangeEnrollmentPinStatusUseCase> changeEnrollmentPinStatusUseCaseProvider,
      Provider<MoveCourseToTrashUseCase> moveCourseToTrashUseCaseProvider,
      Provider<LeaveCourseUseCase> leaveCourseUseCaseProvider,
      Provider<GetCourseFolderContentFlowUseCase> getCourseFolderContentFlowUseCaseProvider,
      Provider<ValidateFolderCapacityUseCase> validateFolderCapacityUseCaseProvider,
      Provider<ChangeFolderPinStatusUseCase> changeFolderPinStatusUseCaseProvider,
      Provider<MoveFolderToTrashUseCase> moveFolderToTrashUseCaseProvider,
      Provider<ChangeFilePinStatusUseCase> changeFilePinStatusUseCaseProvider,
      Provider<MoveFileToTrashUseCase> moveFileToTrashUseCaseProvider,
      Provider<GenerateWatchCodeUseCase> generateWatchCodeUseCaseProvider,
      Provider<GrantExtendedAccessUseCase> grantExtendedAccessUseCaseProvider,
      Provider<MoveItemToFolderUseCase> moveItemToFolderUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getEnrollmentFlowUseCaseProvider = getEnrollmentFlowUseCaseProvider;
    this.getCourseModulesUseCaseProvider = getCourseModulesUseCaseProvider;
    this.changeEnrollmentPinStatusUseCaseProvider = changeEnrollmentPinStatusUseCaseProvider;
    this.moveCourseToTrashUseCaseProvider = moveCourseToTrashUseCaseProvider;
    this.leaveCourseUseCaseProvider = leaveCourseUseCaseProvider;
    this.getCourseFolderContentFlowUseCaseProvider = getCourseFolderContentFlowUseCaseProvider;
    this.validateFolderCapacityUseCaseProvider = validateFolderCapacityUseCaseProvider;
    this.changeFolderPinStatusUseCaseProvider = changeFolderPinStatusUseCaseProvider;
    this.moveFolderToTrashUseCaseProvider = moveFolderToTrashUseCaseProvider;
    this.changeFilePinStatusUseCaseProvider = changeFilePinStatusUseCaseProvider;
    this.moveFileToTrashUseCaseProvider = moveFileToTrashUseCaseProvider;
    this.generateWatchCodeUseCaseProvider = generateWatchCodeUseCaseProvider;
    this.grantExtendedAccessUseCaseProvider = grantExtendedAccessUseCaseProvider;
    this.moveItemToFolderUseCaseProvider = moveItemToFolderUseCaseProvider;
  }

  @Override
  public CourseContentViewModel get() {
    // Each call resolves all fifteen providers once, left to right, and builds a new view model.
    // Whether the use cases are new or shared objects depends on how each provider is bound. An
    // exception from any provider stops construction before the view model exists.
    return newInstance(savedStateHandleProvider.get(), getEnrollmentFlowUseCaseProvider.get(), getCourseModulesUseCaseProvider.get(), changeEnrollmentPinStatusUseCaseProvider.get(), moveCourseToTrashUseCaseProvider.get(), leaveCourseUseCaseProvider.get(), getCourseFolderContentFlowUseCaseProvider.get(), validateFolderCapacityUseCaseProvider.get(), changeFolderPinStatusUseCaseProvider.get(), moveFolderToTrashUseCaseProvider.get(), changeFilePinStatusUseCaseProvider.get(), moveFileToTrashUseCaseProvider.get(), generateWatchCodeUseCaseProvider.get(), grantExtendedAccessUseCaseProvider.get(), moveItemToFolderUseCaseProvider.get());
  }

  // Static entry point with the same parameters as the constructor, forwarded in the same order.
  // Adding a dependency means changing the fields, the constructor, create, get and newInstance
  // together.
  public static CourseContentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<GetCourseModulesUseCase> getCourseModulesUseCaseProvider,
      Provider<ChangeEnrollmentPinStatusUseCase> changeEnrollmentPinStatusUseCaseProvider,
      Provider<MoveCourseToTrashUseCase> moveCourseToTrashUseCaseProvider,
      Provider<LeaveCourseUseCase> leaveCourseUseCaseProvider,
      Provider<GetCourseFolderContentFlowUseCase> getCourseFolderContentFlowUseCaseProvider,
      Provider<ValidateFolderCapacityUseCase> validateFolderCapacityUseCaseProvider,
      Provider<ChangeFolderPinStatusUseCase> changeFolderPinStatusUseCaseProvider,
      Provider<MoveFolderToTrashUseCase> moveFolderToTrashUseCaseProvider,
      Provider<ChangeFilePinStatusUseCase> changeFilePinStatusUseCaseProvider,
      Provider<MoveFileToTrashUseCase> moveFileToTrashUseCaseProvider,
      Provider<GenerateWatchCodeUseCase> generateWatchCodeUseCaseProvider,
      Provider<GrantExtendedAccessUseCase> grantExtendedAccessUseCaseProvider,
      Provider<MoveItemToFolderUseCase> moveItemToFolderUseCaseProvider) {
    // The arguments are passed by position. All fifteen types differ, so putting them in the wrong
    // order fails to compile rather than mixing up dependencies.
    return new CourseContentViewModel_Factory(savedStateHandleProvider, getEnrollmentFlowUseCaseProvider, getCourseModulesUseCaseProvider, changeEnrollmentPinStatusUseCaseProvider, moveCourseToTrashUseCaseProvider, leaveCourseUseCaseProvider, getCourseFolderContentFlowUseCaseProvider, validateFolderCapacityUseCaseProvider, changeFolderPinStatusUseCaseProvider, moveFolderToTrashUseCaseProvider, changeFilePinStatusUseCaseProvider, moveFileToTrashUseCaseProvider, generateWatchCodeUseCaseProvider, grantExtendedAccessUseCaseProvider, moveItemToFolderUseCaseProvider);
  }

  // Takes resolved values instead of providers, so no provider is involved and the caller owns
  // every argument passed in.
  public static CourseContentViewModel newInstance(SavedStateHandle savedStateHandle,
      GetEnrollmentFlowUseCase getEnrollmentFlowUseCase,
      GetCourseModulesUseCase getCourseModulesUseCase,
      ChangeEnrollmentPinStatusUseCase changeEnrollmentPinStatusUseCase,
      MoveCourseToTrashUseCase moveCourseToTrashUseCase, LeaveCourseUseCase leaveCourseUseCase,
      GetCourseFolderContentFlowUseCase getCourseFolderContentFlowUseCase,
      ValidateFolderCapacityUseCase validateFolderCapacityUseCase,
      ChangeFolderPinStatusUseCase changeFolderPinStatusUseCase,
      MoveFolderToTrashUseCase moveFolderToTrashUseCase,
      ChangeFilePinStatusUseCase changeFilePinStatusUseCase,
      MoveFileToTrashUseCase moveFileToTrashUseCase,
      GenerateWatchCodeUseCase generateWatchCodeUseCase,
      GrantExtendedAccessUseCase grantExtendedAccessUseCase,
      MoveItemToFolderUseCase moveItemToFolderUseCase) {
    // Passes the values straight to the view model constructor, unchanged and in the same order.
    return new CourseContentViewModel(savedStateHandle, getEnrollmentFlowUseCase, getCourseModulesUseCase, changeEnrollmentPinStatusUseCase, moveCourseToTrashUseCase, leaveCourseUseCase, getCourseFolderContentFlowUseCase, validateFolderCapacityUseCase, changeFolderPinStatusUseCase, moveFolderToTrashUseCase, changeFilePinStatusUseCase, moveFileToTrashUseCase, generateWatchCodeUseCase, grantExtendedAccessUseCase, moveItemToFolderUseCase);
  }
}
