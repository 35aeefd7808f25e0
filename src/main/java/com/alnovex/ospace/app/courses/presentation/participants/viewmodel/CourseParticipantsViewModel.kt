/*
 * Drives the course participants screen, holding its state in one MutableStateFlow and sending
 * one-off snackbar events through a channel. The init block collects the participants flow for the
 * routed course for the lifetime of viewModelScope, turning each emission into enrolled, invited
 * and requested lists or a snackbar. onIntent turns UI actions into coroutines that mark a
 * participant id as busy, call the matching use case, report a failure and then clear the busy
 * mark. Bulk intents fan out into one single-participant intent per listed participant, and search
 * only updates searchText.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.GetCourseParticipantsFlowError
import com.alnovex.ospace.app.courses.domain.usecases.participants.AcceptParticipantJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.CancelParticipantInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.GetCourseParticipantsFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.RejectParticipantJoinRequestUseCase
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.toParticipantUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 *  A [ViewModel] that is responsible for handling and managing the UI state and UI events for
 *  the course participants UI. It also handles any data loading and passing to the UI. This provides access
 *  to the [CourseParticipantsUiState] and [CourseParticipantsUiEvent] and a way for the UI to communicate
 *  them using the [onIntent] function. This uses the [savedStateHandle] internally to access the routing.
 *
 *  @property [savedStateHandle] A [SavedStateHandle] passed by default from the DI container
 *  @property [getParticipantsFlowUseCase] The [GetCourseParticipantsFlowUseCase] to get the course participants.
 *  @property [acceptJoinRequestUseCase] The [AcceptParticipantJoinRequestUseCase] to accept a participant's
 *  join request to the course provided.
 *  @property [rejectJoinRequestUseCase] The [RejectParticipantJoinRequestUseCase] to reject a participant's
 *  join request to the course.
 *  @property [cancelInvitationUseCase] The [CancelParticipantInvitationUseCase] to provide the implementation
 *  of cancelling a participant's invitation.
 */
@HiltViewModel
class CourseParticipantsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getParticipantsFlowUseCase: GetCourseParticipantsFlowUseCase,
    private val acceptJoinRequestUseCase: AcceptParticipantJoinRequestUseCase,
    private val rejectJoinRequestUseCase: RejectParticipantJoinRequestUseCase,
    private val cancelInvitationUseCase: CancelParticipantInvitationUseCase,
) : ViewModel() {

    /**
     * Decoded once from the navigation arguments, so courseId and courseInstructorUid stay fixed
     * for this ViewModel's lifetime.
     */
    private val args = savedStateHandle.toRoute<CourseParticipantsRoute>()

    /**
     * Seeded from the route so courseId is readable through uiState.value before any data has
     * loaded.
     */
    private val _uiState = MutableStateFlow(
        CourseParticipantsUiState(
            courseId = args.courseId,
            courseInstructorUid = args.courseInstructorUid
        )
    )

    /**
     * The [CourseParticipantsUiState] exposed to the UI as a state flow.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the UI collects. Through
     * receiveAsFlow each event reaches only one collector, unlike state that is replayed.
     */
    private val _uiEventsChannel = Channel<CourseParticipantsUiEvent>()

    /**
     * The [CourseParticipantsUiEvent] flow shared with the UI to check for events such as
     * showing a snackbar.
     */
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    init {
        // isLoading is raised before collection starts, so the UI shows loading until the first
        // emission arrives.
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }

            // collect suspends for as long as the flow keeps emitting, so later changes to the
            // course's participants keep replacing the lists until viewModelScope is cancelled.
            getParticipantsFlowUseCase.invoke(courseId = uiState.value.courseId)
                .collect { response ->
                    when (response) {
                        is Either.Error -> when (val error = response.error) {
                            is GetCourseParticipantsFlowError.Unknown -> {
                                // Suspends until the UI receives the event, so this emission's
                                // isLoading reset waits for the snackbar to be consumed.
                                _uiEventsChannel.send(CourseParticipantsUiEvent.ShowSnackbar(UiText.DynamicString(error.message)))
                            }
                        }

                        is Either.Success -> {
                            val data = response.value
                            // All three lists and isLoading change in one update, so the UI never
                            // sees a mix of old and new lists.
                            _uiState.update {
                                it.copy(
                                    enrolledParticipants = data.participants.map { it.toParticipantUi() },
                                    invitedParticipants = data.invitations.map { it.toParticipantUi() },
                                    requestedParticipants = data.joinRequests.map { it.toParticipantUi() },
                                    isLoading = false
                                )
                            }
                            // Skips the shared isLoading reset below, because the success update
                            // has already cleared it.
                            return@collect
                        }
                    }

                    // Reached only on the error path, so a failed first load leaves the lists as
                    // they were but stops the loading indicator.
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                }
        }
    }

    /**
     * Returns at once. Network work runs in coroutines launched here, so several intents, even for
     * the same participant, can be in flight together.
     */
    fun onIntent(intent: CourseParticipantsUiIntent) {
        when (intent) {
            is CourseParticipantsUiIntent.AcceptJoinRequest -> {
                viewModelScope.launch {
                    // The id stays in joiningParticipantIds until the use case returns. For
                    // example, accepting "a" moves the set from {} to {"a"} and back to {} whether
                    // the call succeeds or fails.
                    updateParticipantJoiningStatus(intent.participantId, true)
                    val result = acceptJoinRequestUseCase.invoke(
                        courseId = uiState.value.courseId,
                        participantId = intent.participantId
                    )
                    // Only failure is reported. On success the lists are not edited here and
                    // change only when the participants flow emits again.
                    if (result is Either.Error) {
                        _uiEventsChannel.send(
                            CourseParticipantsUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_accepting_join_request)
                            )
                        )
                    }

                    // Runs after a failure too, once the snackbar send has resumed, so the busy
                    // mark is always removed.
                    updateParticipantJoiningStatus(intent.participantId, false)
                }
            }

            is CourseParticipantsUiIntent.CancelInvitation -> {
                viewModelScope.launch {
                    updateParticipantCancellationStatus(intent.participantId, true)

                    val result = cancelInvitationUseCase.invoke(
                        courseId = uiState.value.courseId,
                        participantId = intent.participantId
                    )
                    if (result is Either.Error) {
                        _uiEventsChannel.send(
                            CourseParticipantsUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_cancelling_invitation)
                            )
                        )
                    }

                    updateParticipantCancellationStatus(intent.participantId, false)
                }
            }

            is CourseParticipantsUiIntent.RejectJoinRequest -> {
                viewModelScope.launch {
                    // Rejection marks the id in cancelingParticipantIds, the same set used while
                    // an invitation is being cancelled.
                    updateParticipantCancellationStatus(intent.participantId, true)

                    val result = rejectJoinRequestUseCase.invoke(
                        courseId = uiState.value.courseId,
                        participantId = intent.participantId
                    )
                    if (result is Either.Error) {
                        _uiEventsChannel.send(
                            CourseParticipantsUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_rejecting_join_request)
                            )
                        )
                    }

                    updateParticipantCancellationStatus(intent.participantId, false)
                }
            }

            // The list is read once from the current state, so participants that arrive while the
            // accepts are in flight are not included.
            CourseParticipantsUiIntent.AcceptAllJoinRequests -> {
                // Each listed join request is accepted as if its own accept button were pressed.
                uiState.value.getFilteredRequestedParticipants().forEach {
                    onIntent(CourseParticipantsUiIntent.AcceptJoinRequest(it.uid))
                }
            }

            CourseParticipantsUiIntent.CancelAllInvitations -> {
                // Each invitation gets its own coroutine, so one failing call neither stops the
                // others nor hides their snackbars.
                uiState.value.getFilteredInvitedParticipants().forEach {
                    onIntent(CourseParticipantsUiIntent.CancelInvitation(it.uid))
                }
            }

            CourseParticipantsUiIntent.RejectAllJoinRequests -> {
                // Uses the same filtered requested list as accepting all, so both act on whatever
                // getFilteredRequestedParticipants returns for the current state.
                uiState.value.getFilteredRequestedParticipants().forEach {
                    onIntent(CourseParticipantsUiIntent.RejectJoinRequest(it.uid))
                }
            }

            is CourseParticipantsUiIntent.SearchParticipants -> {
                // Only the stored text changes here. No reload is started.
                _uiState.update {
                    it.copy(searchText = intent.searchText)
                }
            }
        }
    }

    private fun updateParticipantJoiningStatus(participantId: String, isJoining: Boolean) {
        // update retries its lambda if another coroutine changed the state in between, so
        // concurrent intents adding or removing different ids do not overwrite each other.
        _uiState.update {
            if (isJoining) {
                it.copy(
                    joiningParticipantIds = it.joiningParticipantIds
                        .plus(participantId)
                )
            } else {
                it.copy(
                    joiningParticipantIds = it.joiningParticipantIds
                        .minus(participantId)
                )
            }
        }
    }

    /**
     * Mirrors updateParticipantJoiningStatus but for cancelingParticipantIds, adding the id while
     * busy and removing it afterwards.
     */
    private fun updateParticipantCancellationStatus(
        participantId: String,
        isCancelling: Boolean
    ) {
        _uiState.update {
            if (isCancelling) {
                it.copy(
                    cancelingParticipantIds = it.cancelingParticipantIds
                        .plus(participantId)
                )
            } else {
                it.copy(
                    cancelingParticipantIds = it.cancelingParticipantIds
                        .minus(participantId)
                )
            }
        }
    }
}
