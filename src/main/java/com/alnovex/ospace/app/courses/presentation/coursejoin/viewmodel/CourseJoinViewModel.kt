/*
 * Drives a course-join screen opened from an invite link. On creation it reads the invite id from
 * the navigation arguments and checks login and email verification. It then fetches the invite's
 * settings and puts either the course details or an error into one state object. The screen
 * renders uiState and sends user actions through onIntent, which either edits the in-course name
 * or submits a join request. One-off messages travel separately through a channel exposed as a
 * flow. Loading runs only from init, and a join is refused while the invite is in error or another
 * join is running.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.usecases.IsEmailVerifiedUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsUserLoggedInUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationError
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SendCourseJoinRequestError
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SendCourseJoinRequestUseCase
import com.alnovex.ospace.app.courses.presentation.coursejoin.navigation.CourseJoinRoute

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CourseJoinViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCourseLinkInvitationConfigUseCase: GetCourseLinkInvitationConfigUseCase,
    private val sendCourseJoinRequestUseCase: SendCourseJoinRequestUseCase,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    private val isEmailVerifiedUseCase: IsEmailVerifiedUseCase,
) : ViewModel() {

    /**
     * Decoded once from the saved navigation arguments; inviteId seeds both the initial state and
     * the config fetch.
     */
    private val args = savedStateHandle.toRoute<CourseJoinRoute>()

    /**
     * Only inviteId is set here; every other field keeps its CourseJoinState default until loading
     * fills it.
     */
    private val _uiState = MutableStateFlow(CourseJoinState(inviteId = args.inviteId))
    val uiState: StateFlow<CourseJoinState> = _uiState.asStateFlow()

    /**
     * A capacity-less Channel is rendezvous, so send suspends in viewModelScope until the screen
     * collects. Through receiveAsFlow, each event reaches one collector and is not replayed.
     */
    private val _uiEventsChannel = Channel<CourseJoinUiEvent>()
    val uiEventsChannel: Flow<CourseJoinUiEvent> = _uiEventsChannel.receiveAsFlow()

    init {
        loadCourseLinkInvitationConfig()
    }

    /**
     * The login and verification checks run synchronously before any coroutine starts. Each early
     * return clears isLoading and leaves the failed flag false, so no course fields or loading
     * error are set in those cases.
     */
    private fun loadCourseLinkInvitationConfig() {
        _uiState.update {
            it.copy(
                isLoading = true
            )
        }
        val isUserLoggedIn = isUserLoggedInUseCase()
        _uiState.update {
            it.copy(
                isUserLoggedIn = isUserLoggedIn
            )
        }
        if (!isUserLoggedIn) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                )
            }
            return
        }
        // Used as a plain Boolean right away, with no suspension, so the decision is made in the
        // same call as the login check.
        val isEmailVerified = isEmailVerifiedUseCase.immediate()
        _uiState.update {
            it.copy(
                isEmailVerified = isEmailVerified,
            )
        }
        if (!isEmailVerified) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                )
            }
            return
        }
        // Only reached when the user is both logged in and email-verified; everything from here on
        // runs asynchronously.
        viewModelScope.launch {
            // appError holds the whole Either result. On Success, its value is the invite
            // configuration.
            when (val appError = getCourseLinkInvitationConfigUseCase.byInviteId(args.inviteId)) {
                is Either.Success -> {
                    // The course fields and the two invite switches are copied into state in a
                    // single update, together with clearing isLoading.
                    val inviteLinkConfig = appError.value
                    val courseId = inviteLinkConfig.courseId
                    val courseName = inviteLinkConfig.courseInfo.name
                    val courseDescription = inviteLinkConfig.courseInfo.description
                    val autoAcceptEnabled = inviteLinkConfig.autoApproveInvitees
                    val letParticipantsEnterName = inviteLinkConfig.letParticipantEnterTheirName
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            courseId = courseId,
                            courseName = courseName,
                            courseDescription = courseDescription,
                            isEnterInCourseNameEnabled = letParticipantsEnterName,
                            isAutoAcceptEnabled = autoAcceptEnabled
                        )
                    }
                }

                is Either.Error -> {
                    val appError = appError.error
                    // InviteIdNotFound maps to a fixed string resource, Unknown shows its own
                    // message text, and any other error case falls back to the generic
                    // unknown-error string. A non-null result later blocks joinCourse.
                    val loadingInviteError = when (appError) {
                        GetCourseLinkInvitationError.InviteIdNotFound -> UiText.StringResource(
                            R.string.invalid_invite_id
                        )

                        is GetCourseLinkInvitationError.Unknown -> UiText.DynamicString(appError.message)

                        else -> UiText.StringResource(R.string.error_unknown_error_happened)
                    }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            loadingInviteError = loadingInviteError
                        )
                    }
                }
            }
        }
    }

    /**
     * Single entry point for screen actions; each intent type is routed to one private handler.
     */
    fun onIntent(intent: CourseJoinUiIntent) {
        when (intent) {
            is CourseJoinUiIntent.InCourseNameChanged -> handleCourseNameChange(intent.name)
            is CourseJoinUiIntent.JoinCourse -> joinCourse()
        }
    }

    /**
     * Editing the name also clears any earlier validation error, so the message disappears as soon
     * as the user types.
     */
    private fun handleCourseNameChange(name: String) {
        _uiState.update {
            it.copy(
                inCourseName = name,
                inCourseNameError = null,
            )
        }
    }

    private fun joinCourse() {
        // Guards against joining a broken invite and against duplicate requests. For a double tap,
        // the first tap sets isJoinInProgress before launching, so the second tap returns here.
        if (_uiState.value.loadingInviteError != null || _uiState.value.isJoinInProgress) return
        // A name is required only when the invite lets participants enter one. A whitespace-only
        // value such as "  " counts as blank.
        if (_uiState.value.isEnterInCourseNameEnabled && _uiState.value.inCourseName.isBlank()) {
            _uiState.update {
                it.copy(
                    inCourseNameError = UiText.StringResource(R.string.error_validate_in_course_name)
                )
            }
            return
        }
        // Set synchronously, before the coroutine starts, so the guard above already sees it on
        // the next call.
        _uiState.update {
            it.copy(
                isJoinInProgress = true,
            )
        }
        viewModelScope.launch {
            // The arguments are read from the state current when the coroutine runs. courseId and
            // isAutoAcceptEnabled come from a successful config load.
            when (val appError = sendCourseJoinRequestUseCase(
                courseId = uiState.value.courseId,
                inCourseName = uiState.value.inCourseName,
                autoAccept = uiState.value.isAutoAcceptEnabled
            )) {
                is Either.Success -> {
                    // A success marks the user as enrolled, ends the progress state, and then
                    // announces the result through a snackbar event.
                    _uiState.update {
                        it.copy(
                            isAlreadyEnrolled = true,
                            isJoinInProgress = false,
                        )
                    }
                    val successMsg = UiText.StringResource(R.string.course_joined_scuccessfully)
                    val showSnackbar = CourseJoinUiEvent.ShowSnackbar(successMsg)
                    _uiEventsChannel.send(showSnackbar)
                }

                is Either.Error -> when (val error = appError.error) {
                    // Being already enrolled is treated like a successful join in state, but no
                    // snackbar is sent.
                    SendCourseJoinRequestError.AlreadyEnrolled -> {
                        _uiState.update {
                            it.copy(
                                isAlreadyEnrolled = true,
                                isJoinInProgress = false,
                            )
                        }
                    }

                    is SendCourseJoinRequestError.Unknown -> {
                        // An unknown failure only clears the progress flag, which allows a retry,
                        // and shows the error's message as a snackbar.
                        _uiState.update {
                            it.copy(
                                isJoinInProgress = false,
                            )
                        }
                        _uiEventsChannel.send(CourseJoinUiEvent.ShowSnackbar(UiText.DynamicString(error.message)))
                    }
                }
            }
        }
    }


}
