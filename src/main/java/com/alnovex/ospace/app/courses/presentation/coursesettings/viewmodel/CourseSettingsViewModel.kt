/*
 * Loads one course's settings into a state flow when created, lets the screen edit them field by
 * field through intents, and sends them back on save. The course id comes from the navigation
 * route and is used for both the load and the save. The UI observes screen state in a single
 * MutableStateFlow. One-off outcomes, such as a saved confirmation or an error message, go through
 * a channel instead, so they are not replayed from state. Validation errors from the save are
 * mapped to string resources on the matching field, while unknown errors become snackbar events.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.CourseDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.CourseNameError
import com.alnovex.ospace.app.courses.domain.models.errors.GetCourseSettingsError
import com.alnovex.ospace.app.courses.domain.models.errors.UpdateCourseSettingsError
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateCourseSettingsRequest
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseSettingsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.UpdateCourseSettingsUseCase
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.CourseSettingsRoute

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CourseSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCourseSettingsUseCase: GetCourseSettingsUseCase,
    private val updateCourseInfoUseCase: UpdateCourseSettingsUseCase,
) : ViewModel() {
    /**
     * Decodes the typed navigation route from the saved state; courseId is read from it for both
     * the initial load and each save.
     */
    private val args = savedStateHandle.toRoute<CourseSettingsRoute>()

    private val _uiState = MutableStateFlow(CourseSettingsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The channel is unbuffered, so send suspends until the UI collects; receiveAsFlow hands each
     * event to one collector only, so an event is not shown twice.
     */
    private val _uiEventsChannel = Channel<CourseSettingsUiEvent>()
    val uiEvents = _uiEventsChannel.receiveAsFlow()

    init {
        // Loading runs once per ViewModel instance, so a configuration change does not fetch the
        // settings again.
        viewModelScope.launch {
            when (val result = getCourseSettingsUseCase(args.courseId)) {
                is Either.Success -> {
                    // On success, copies the course info and the per-participant view limit into
                    // state, overwriting the defaults; the loaded maxViewCount field fills the
                    // state's maxWatchCount field.
                    result.value.run {
                        _uiState.update {
                            it.copy(
                                name = courseInfo.name,
                                description = courseInfo.description,
                                visibility = courseInfo.visibility,

                                maxWatchCountForFilePerParticipant = maxViewCountForFilePerParticipant
                            )
                        }
                    }
                }

                is Either.Error -> {
                    // A failed load only produces a snackbar with the error's message; the form
                    // keeps its default values.
                    when (val error = result.error) {
                        is GetCourseSettingsError.Unknown -> {
                            _uiEventsChannel.send(
                                CourseSettingsUiEvent.ShowSnackbar(
                                    UiText.DynamicString(
                                        error.message
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Field intents replace one value in the state and touch nothing else, so errors from the last
     * save stay visible until the next save.
     */
    fun onIntent(intent: CourseSettingsUiIntent) {
        when (intent) {
            is CourseSettingsUiIntent.CourseNameChanged -> {
                _uiState.value = _uiState.value.copy(name = intent.name)
            }

            is CourseSettingsUiIntent.CourseDescriptionChanged -> {
                _uiState.value = _uiState.value.copy(description = intent.description)
            }

            is CourseSettingsUiIntent.CourseMaxViewCountChanged -> {
                _uiState.value =
                    _uiState.value.copy(maxWatchCountForFilePerParticipant = intent.maxViewCount)
            }

            is CourseSettingsUiIntent.CourseVisibilityChanged -> {
                _uiState.value = _uiState.value.copy(visibility = intent.visibility)
            }

            is CourseSettingsUiIntent.SaveChanges -> {
                // Ignores repeated save requests while one is in flight; isLoading is set inside
                // the coroutine below and cleared on both outcomes.
                if (_uiState.value.isLoading) return

                viewModelScope.launch {
                    // Clearing old errors and raising the loading flag happen in one update,
                    // before the request is built.
                    _uiState.update {
                        it.resetErrors().copy(isLoading = true)
                    }


                    // The request reads the state at this point, so edits made while the save is
                    // pending are not sent; for example, a name typed after tapping save stays in
                    // the form only.
                    when (val result = updateCourseInfoUseCase(
                        courseId = args.courseId,
                        request = UpdateCourseSettingsRequest(
                            name = _uiState.value.name,
                            description = _uiState.value.description,
                            visibility = _uiState.value.visibility,
                            maxViewCountForFilePerParticipant = _uiState.value.maxWatchCountForFilePerParticipant
                        )
                    )) {
                        is Either.Success -> {
                            // Loading is cleared before the ChangesSaved event is sent, because
                            // send suspends until the UI receives it.
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                            _uiEventsChannel.send(CourseSettingsUiEvent.ChangesSaved)
                        }

                        is Either.Error -> {
                            // isLoading is cleared for every error kind before mapping, so a new
                            // save is accepted whatever failed.
                            val error = result.error
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                            // Validation failures land on the matching field as a string resource
                            // chosen by the reason; for example, a TooShort name puts the
                            // too-short message in nameError, and description checks fill
                            // descriptionError the same way.
                            when (error) {
                                is UpdateCourseSettingsError.InvalidCourseName -> {
                                    _uiState.update {
                                        it.copy(
                                            nameError = when (error.reason) {
                                                is CourseNameError.TooShort -> {
                                                    UiText.StringResource(R.string.error_validate_course_name_too_short)
                                                }

                                                is CourseNameError.TooLong -> {
                                                    UiText.StringResource(R.string.error_validate_course_name_too_long)
                                                }

                                                // IsEmpty is matched as a single object, unlike the
                                                // other reasons, which are matched by type.
                                                CourseNameError.IsEmpty -> {
                                                    UiText.StringResource(R.string.error_validate_course_name_cant_be_empty)
                                                }
                                            }
                                        )
                                    }
                                }

                                is UpdateCourseSettingsError.InvalidCourseDescription -> {
                                    _uiState.update {
                                        it.copy(
                                            descriptionError = when (error.reason) {
                                                is CourseDescriptionError.TooShort -> {
                                                    UiText.StringResource(R.string.error_validate_course_description_too_short)
                                                }

                                                is CourseDescriptionError.TooLong -> {
                                                    UiText.StringResource(R.string.error_validate_course_description_too_long)
                                                }

                                                CourseDescriptionError.IsEmpty -> {
                                                    UiText.StringResource(R.string.error_validate_course_description_cant_be_empty)
                                                }
                                            }
                                        )
                                    }
                                }

                                is UpdateCourseSettingsError.Unknown -> {
                                    // Unknown save errors are not tied to a field and go out as a
                                    // snackbar carrying the raw message.
                                    _uiEventsChannel.send(
                                        CourseSettingsUiEvent.ShowSnackbar(
                                            UiText.DynamicString(
                                                error.message
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
