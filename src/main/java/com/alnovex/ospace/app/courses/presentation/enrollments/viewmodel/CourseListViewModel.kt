/*
 * Backs the course list screen: it holds one CourseListUiState in a StateFlow and sends one-off
 * snackbar events through a channel. On creation it starts concurrent coroutines that check email
 * and phone verification, load the user profile, collect enrollments into three lists and copy two
 * AppSession flags into state. onIntent turns screen actions into use-case calls. It marks the
 * course id as in progress before each call, clears it afterwards, and shows a snackbar on
 * failure. The permission dialog queue is a separate Compose state list, changed only by
 * onPermissionResult and dismissDialog.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsEmailVerifiedUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsPhoneNumberVerifiedUseCase
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.uimodels.toUserAvatar
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.errors.AcceptCourseInvitationError
import com.alnovex.ospace.app.courses.domain.models.errors.CancelJoinRequestError
import com.alnovex.ospace.app.courses.domain.models.errors.RejectCourseInvitationError
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.AcceptCourseInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CancelJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentsFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.RejectCourseInvitationUseCase
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.toEnrollmentUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CourseListViewModel @Inject constructor(
    private val getAuthUserProfileUseCase: GetAuthUserProfileUseCase,
    private val getEnrollmentsFlowUseCase: GetEnrollmentsFlowUseCase,
    private val cancelJoinRequestUseCase: CancelJoinRequestUseCase,
    private val acceptCourseInvitationUseCase: AcceptCourseInvitationUseCase,
    private val rejectCourseInvitationUseCase: RejectCourseInvitationUseCase,
    private val isEmailVerifiedUseCase: IsEmailVerifiedUseCase,
    private val isPhoneNumberVerifiedUseCase: IsPhoneNumberVerifiedUseCase,
    val appSession: AppSession,
) : ViewModel() {

    /**
     * All screen state lives in this one immutable value. Every change goes through update with
     * copy, which retries atomically, so the concurrent coroutines here don't overwrite each
     * other's fields.
     */
    private val _uiState = MutableStateFlow(CourseListUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel() is rendezvous: each send suspends until the screen receives the event,
     * so events are kept while nobody collects but the sender waits. receiveAsFlow hands each
     * event to just one collector.
     */
    private val _uiEventsChannel = Channel<CourseListUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    init {
        // The children run concurrently, so the order written here sets no order of completion.
        // loadEnrollments and the collectors suspend inside collect, so each needs its own
        // coroutine or the steps after it would never start.
        viewModelScope.launch {
            launch { checkPhoneNumberVerification() }
            launch { checkEmailVerification() }
            launch { populateUserAvatar() }
            launch { loadEnrollments() }
            // The two AppSession collectors get separate children for the same reason: a collect
            // on the first would keep the second from starting.
            launch {
                launch {
                    appSession.askForPhoneNumber.collect { ask ->
                        _uiState.update { state ->
                            state.copy(askForPhoneNumber = ask)
                        }
                        // uiState.value is read after the update, so the log pairs the new flag
                        // with the current phone verification result.
                        Log.d(TAG, "askForPhoneNumber: $ask & isPhoneNumberVerified: ${uiState.value.isPhoneNumberVerified}")
                    }
                }
                launch {
                    appSession.forcePhoneNumberVerification.collect { ask ->
                        _uiState.update { state ->
                            state.copy(forcePhoneNumberVerification = ask)
                        }
                        Log.d(TAG, "forcePhoneNumberVerification: $ask & isPhoneNumberVerified: ${uiState.value.isPhoneNumberVerified}")
                    }
                }
            }
        }
    }

    /**
     * New denials are inserted at index 0 and the screen draws the queue reversed, so entry 0 is
     * the dialog on top; dismissDialog removes that one.
     */
    val visiblePermissionDialogQueue = mutableStateListOf<String>()

    /**
     * Call only while a dialog is showing: removeAt(0) throws IndexOutOfBoundsException on an
     * empty list.
     */
    fun dismissDialog() {
        visiblePermissionDialogQueue.removeAt(0)
    }

    /**
     * Granted results are ignored, and a permission already queued is not added again. For
     * example, two denials of the same permission leave one entry.
     */
    fun onPermissionResult(permission: String, isGranted: Boolean) {
        if (!isGranted && !visiblePermissionDialogQueue.contains(permission)) {
            visiblePermissionDialogQueue.add(0, permission)
        }
    }

    /**
     * Each action runs in its own viewModelScope coroutine, so onIntent returns at once and
     * several requests can be in flight together.
     */
    fun onIntent(intent: CourseListUiIntent) {
        when (intent) {
            is CourseListUiIntent.CancelJoinRequest -> viewModelScope.launch {
                // The id stays in cancelingCourseIds for the whole call and is removed afterwards,
                // whether the call succeeded or failed, so the screen can show progress for that
                // course.
                updateEnrollmentCancellationStatus(intent.courseId, true)
                when (val result = cancelJoinRequestUseCase(intent.courseId)) {
                    is Either.Error<*> -> {
                        result.error as CancelJoinRequestError
                        // The snackbar text is the same for every error value.
                        _uiEventsChannel.send(
                            CourseListUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_failed_to_cancel_join_request)
                            )
                        )
                    }
                    is Either.Success<Unit> -> {}
                }
                // On failure this runs only after the suspended send above has been received by
                // the screen, so the in-progress marker lasts until the snackbar event is taken.
                updateEnrollmentCancellationStatus(intent.courseId, false)
            }
            is CourseListUiIntent.AcceptEnrollmentInvitation -> viewModelScope.launch {
                // Accepting uses joiningCourseIds, a separate set from the one that cancel and
                // reject use.
                updateEnrollmentJoiningStatus(intent.courseId, true)
                when (val result = acceptCourseInvitationUseCase(intent.courseId)) {
                    is Either.Error<*> -> {
                        result.error as AcceptCourseInvitationError
                        _uiEventsChannel.send(
                            CourseListUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_failed_to_accept_enrollment_invitation),
                            )
                        )
                    }
                    is Either.Success<Unit> -> {}
                }
                updateEnrollmentJoiningStatus(intent.courseId, false)
            }
            is CourseListUiIntent.RejectEnrollmentInvitation -> viewModelScope.launch {
                // Rejecting an invitation shares cancelingCourseIds with cancelling a join
                // request, so both show the same in-progress marker.
                updateEnrollmentCancellationStatus(intent.courseId, true)
                when (val result = rejectCourseInvitationUseCase(intent.courseId)) {
                    is Either.Error<*> -> {
                        result.error as RejectCourseInvitationError
                        _uiEventsChannel.send(
                            CourseListUiEvent.ShowSnackbar(
                                UiText.StringResource(R.string.error_failed_to_reject_enrollment_invitation),
                            )
                        )
                    }

                    is Either.Success<Unit> -> {}
                }
                updateEnrollmentCancellationStatus(intent.courseId, false)
            }
            CourseListUiIntent.ResendVerificationEmail -> viewModelScope.launch {
                // The snackbar follows once resendEmailVerification returns; nothing here inspects
                // its result.
                isEmailVerifiedUseCase.resendEmailVerification()
                _uiEventsChannel.send(
                    CourseListUiEvent.ShowSnackbar(message = UiText.StringResource(R.string.email_verification_sent_again))
                )
            }
            is CourseListUiIntent.IHaveVerifiedMyEmail -> viewModelScope.launch {
                // The check always runs. silent only suppresses the not-yet-verified snackbar, and
                // the check returns at once if the state already says verified.
                checkEmailVerification()
                if (!uiState.value.isEmailVerified && !intent.silent) {
                    _uiEventsChannel.send(
                        CourseListUiEvent.ShowSnackbar(message = UiText.StringResource(R.string.email_is_not_verified_yet))
                    )
                }
            }
            is CourseListUiIntent.IHaveVerifiedMyPhoneNumber -> viewModelScope.launch {
                // Same flow as the email case, for the phone number.
                checkPhoneNumberVerification()
                if (!uiState.value.isPhoneNumberVerified && !intent.silent) {
                    _uiEventsChannel.send(
                        CourseListUiEvent.ShowSnackbar(message = UiText.StringResource(R.string.phone_number_is_not_verified_yet))
                    )
                }
            }
        }
    }

    /**
     * Once isEmailVerified is true this method never sets it back. The quick immediate() answer is
     * tried first, and the suspending use-case call is made only when it reports false. For
     * example, immediate false followed by a call returning true leaves the state verified after
     * two updates.
     */
    private suspend fun checkEmailVerification() {
        if (_uiState.value.isEmailVerified) return
        // immediate() runs inside the update lambda, which update may run more than once under
        // contention.
        _uiState.update { it.copy(isEmailVerified = isEmailVerifiedUseCase.immediate()) }

        if (_uiState.value.isEmailVerified) return
        val isEmailVerified = isEmailVerifiedUseCase()
        _uiState.update { it.copy(isEmailVerified = isEmailVerified) }
    }

    /**
     * Same two-step order as checkEmailVerification, applied to the phone number.
     */
    private suspend fun checkPhoneNumberVerification() {
        if (_uiState.value.isPhoneNumberVerified) return
        _uiState.update { it.copy(isPhoneNumberVerified = isPhoneNumberVerifiedUseCase.immediate()) }

        if (_uiState.value.isPhoneNumberVerified) return
        val isPhoneVerified = isPhoneNumberVerifiedUseCase()
        _uiState.update { it.copy(isPhoneNumberVerified = isPhoneVerified) }
    }

    private suspend fun populateUserAvatar() {
        // On error nothing changes, so the avatar, instructor flag and phone number keep their
        // CourseListUiState defaults.
        when (val result = getAuthUserProfileUseCase()) {
            is Either.Error -> {}
            is Either.Success -> {
                _uiState.update {
                    // isAllowedToCreateCourses here is computed against whatever activeEnrollments holds
                    // now. loadEnrollments recomputes it on each emission.
                    val authUser = result.value
                    val isInstructorEnrolled =
                        it.activeEnrollments.any { enrollment -> enrollment.course.instructorId == authUser.uid }
                    // For example, a non-instructor whose uid matches an active course's
                    // instructorId gets false, while an instructor always gets true.
                    val isInstructor = authUser.isInstructor
                    it.copy(
                        userAvatar = authUser.toUserAvatar(),
                        isInstructor = isInstructor,
                        isAllowedToCreateCourses = authUser.isInstructor || !isInstructorEnrolled,
                        phoneNumber = authUser.phoneNumber,
                    )
                }
            }
        }
    }

    private suspend fun loadEnrollments() {
        // isLoading is set before collecting and cleared by the first emission, whether it is a
        // success or an error.
        _uiState.update { it.copy(isLoading = true) }
        getEnrollmentsFlowUseCase().collect { result ->
            _uiState.update { currentState ->
                var newState = currentState.copy(
                    isLoading = false,
                )
                when (result) {
                    is Either.Error<*> -> {
                        // An error empties all three lists but leaves isAllowedToCreateCourses and
                        // the in-progress id sets as they were.
                        newState = newState.copy(
                            activeEnrollments = emptyList(),
                            invitationsEnrollments = emptyList(),
                            askedToJoinEnrollments = emptyList(),
                        )
                    }
                    is Either.Success<List<Enrollment>> -> {
                        // partition keeps the source order in both halves. Non-pending entries
                        // become activeEnrollments.
                        val (
                            activeOrRejectedEnrollments,
                            pendingOrCanceledEnrollments
                        ) = result.value.partition { !it.participant.isPending }

                        // Pending invitations become invitationsEnrollments. Every other pending
                        // entry is a join request (askedToJoinEnrollments). For example, 5 enrollments with 2 non-pending, 2
                        // pending invitations and 1 other pending entry give list sizes 2, 2 and
                        // 1.
                        val (
                            pendingEnrollments,
                            canceledEnrollments
                        ) = pendingOrCanceledEnrollments.partition { it.participant.isPendingInvitation }

                        // This compares each enrollment's course instructor id with that
                        // enrollment's participant uid. isAllowedToCreateCourses is false only when such
                        // a match exists and the state does not mark the user as an instructor.
                        val isInstructorEnrolled = activeOrRejectedEnrollments.any { enrollment ->
                            enrollment.course.instructor.id == enrollment.participant.uid
                        }

                        // isInstructor comes from the state at update time, so it reflects the
                        // profile only if populateUserAvatar has already finished.
                        newState = newState.copy(
                            activeEnrollments = activeOrRejectedEnrollments.map { it.toEnrollmentUi() },
                            invitationsEnrollments = pendingEnrollments.map { it.toEnrollmentUi() },
                            askedToJoinEnrollments = canceledEnrollments.map { it.toEnrollmentUi() },
                            isAllowedToCreateCourses = newState.isInstructor || !isInstructorEnrolled,
                        )
                    }
                }
                // The returned value replaces the whole state in one atomic step.
                newState
            }
            // Sent after the update: the update lambda may run more than once, and a send inside
            // it would hold the state until the screen collects the event.
            if (result is Either.Error<*>) {
                // error toast
                _uiEventsChannel.send(
                    CourseListUiEvent.ShowSnackbar(
                        UiText.StringResource(R.string.error_failed_to_load_enrollments)
                    )
                )
            }
        }
    }

    /**
     * The ids form a set. Overlapping requests for the same course share one entry, and the first
     * to finish removes it while the other is still running.
     */
    private fun updateEnrollmentJoiningStatus(courseId: String, isJoining: Boolean) {
        _uiState.update { state ->
            state.copy(
                joiningCourseIds = if (isJoining) { // Add to the set of ids for joining courses
                    state.joiningCourseIds + courseId
                } else { // Marking a join as completed, so remove it.
                    state.joiningCourseIds - courseId
                }
            )
        }
    }

    /**
     * Mirrors updateEnrollmentJoiningStatus for cancelingCourseIds. Both the cancel and reject
     * intents use it.
     */
    private fun updateEnrollmentCancellationStatus(courseId: String, isCancelling: Boolean) {
        _uiState.update { state ->
            state.copy(
                cancelingCourseIds = if (isCancelling) { // Add to the set of ids for cancelling courses
                    state.cancelingCourseIds + courseId
                } else { // Marking a cancellation as completed, so remove it.
                    state.cancelingCourseIds - courseId
                }
            )
        }
    }

    companion object {
        /**
         * Log tag for the Log.d calls in init.
         */
        private const val TAG = "CourseListViewModel"
    }

}
