/*
 * Drives the create-course form. Field-edit intents each replace one field of a single
 * CreateCourseUiState held in a StateFlow, and the CreateCourse intent submits the form.
 * Submission runs in viewModelScope: it raises isLoading, builds a CreateCourseRequest from the
 * current state, calls the use case and maps the Either result. Name and description validation
 * errors become error texts on the state. Success, server errors and unknown errors are sent
 * instead as one-off events through a channel that is exposed as a Flow.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.CourseDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.CourseNameError
import com.alnovex.ospace.app.courses.domain.models.errors.CreateCourseError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateCourseRequest
import com.alnovex.ospace.app.courses.domain.usecases.course.CreateCourseUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateCourseViewModel @Inject constructor(
    private val createCourseUseCase: CreateCourseUseCase,
) : ViewModel() {

    /**
     * Single holder of form state; update applies each change atomically, so concurrent intents
     * don't overwrite each other's edits.
     */
    private val _uiState = MutableStateFlow(CreateCourseUiState())
    val uiState: StateFlow<CreateCourseUiState> = _uiState.asStateFlow()

    /**
     * The default capacity makes this a rendezvous channel: send suspends until a collector takes
     * the event. receiveAsFlow hands each event to only one collector, and unlike state, events
     * are not replayed.
     */
    private val _uiEventsChannel = Channel<CreateCourseUiEvent>()
    val uiEventsChannel: Flow<CreateCourseUiEvent> = _uiEventsChannel.receiveAsFlow()

    /**
     * Edit intents overwrite only their own field and never clear errors, so an error text stays
     * visible until the next submission resets it.
     */
    fun onIntent(intent: CreateCourseUiIntent) {
        when (intent) {
            is CreateCourseUiIntent.CourseDescriptionChanged -> _uiState.update {
                it.copy(description = intent.description)
            }

            is CreateCourseUiIntent.CourseMaxViewCountChanged -> _uiState.update {
                // The count is stored as given, with no range check in this class; it starts at 3.
                it.copy(maxWatchCountForVideoPerParticipant = intent.maxViewCount)
            }

            is CreateCourseUiIntent.CourseNameChanged -> _uiState.update {
                it.copy(name = intent.name)
            }

            is CreateCourseUiIntent.CourseVisibilityChanged -> _uiState.update {
                it.copy(visibility = intent.visibility)
            }

            CreateCourseUiIntent.CreateCourse -> {
                createCourse()
            }
        }
    }

    private fun createCourse() {
        viewModelScope.launch {
            _uiState.update {
                // Clearing old errors in the same update that raises isLoading keeps stale
                // messages from showing during a retry.
                it.resetErrors().copy(isLoading = true)
            }

            // Snapshot taken after the loading update; edits arriving while the request runs are
            // not part of it.
            val request = with(_uiState.value) {
                CreateCourseRequest(
                    name = name,
                    description = description,
                    maxWatchCountForVideoPerParticipant = maxWatchCountForVideoPerParticipant,
                    visibility = visibility,
                )
            }

            val createCourseResult = createCourseUseCase(
                request = request,
            )

            when (createCourseResult) {
                is Either.Success -> {
                    _uiEventsChannel.send(
                        element = CreateCourseUiEvent.CourseCreatedSuccessfully,
                    )
                }

                is Either.Error -> {
                    // Validation errors are placed on the state next to their field. Server and
                    // unknown errors become snackbar events, and the server error shows its own
                    // reason text.
                    when (val error = createCourseResult.error) {
                        is CreateCourseError.InvalidCourseDescription -> {
                            handleCourseDescriptionError(reason = error.reason)
                        }

                        is CreateCourseError.InvalidCourseName -> {
                            handleCourseNameError(reason = error.reason)
                        }

                        is CreateCourseError.ServerError -> {
                            _uiEventsChannel.send(
                                CreateCourseUiEvent.ShowSnackbar(
                                    UiText.DynamicString(error.reason),
                                ),
                            )
                        }

                        is CreateCourseError.Unknown -> {
                            _uiEventsChannel.send(
                                CreateCourseUiEvent.ShowSnackbar(
                                    UiText.StringResource(R.string.error_unknown_error_happened),
                                ),
                            )
                        }
                    }
                }
            }
            // Runs after every branch, so field errors are already set when loading ends. On
            // success it runs only once the event send has been received.
            _uiState.update {
                it.copy(isLoading = false)
            }
        }
    }

    private fun handleCourseNameError(reason: CourseNameError) {
        // Because this when is used as an expression, it must cover every CourseNameError case. A
        // new case won't compile until it gets a message here.
        val uiText = when (reason) {
            CourseNameError.IsEmpty -> {
                UiText.StringResource(R.string.error_validate_course_name_cant_be_empty)
            }

            is CourseNameError.TooLong -> {
                UiText.StringResource(R.string.error_validate_course_name_too_long)
            }

            is CourseNameError.TooShort -> {
                UiText.StringResource(R.string.error_validate_course_name_too_short)
            }
        }
        // Only nameError changes; the description error was cleared at submission start.
        _uiState.update {
            it.copy(nameError = uiText)
        }
    }

    private fun handleCourseDescriptionError(reason: CourseDescriptionError) {
        val uiText = when (reason) {
            CourseDescriptionError.IsEmpty -> {
                UiText.StringResource(R.string.error_validate_course_description_cant_be_empty)
            }

            is CourseDescriptionError.TooLong -> {
                UiText.StringResource(R.string.error_validate_course_description_too_long)
            }

            is CourseDescriptionError.TooShort -> {
                UiText.StringResource(R.string.error_validate_course_description_too_short)
            }
        }
        // Each submission yields a single result, so at most one field error is shown per attempt.
        _uiState.update {
            it.copy(descriptionError = uiText)
        }
    }
}
