/*
 * Backs a screen that invites a user into a course: it keeps the form in one state flow, resolves
 * the typed identifier to a user profile in the background, and submits the invitation with that
 * profile's uid. Edits arrive through onIntent and are written into the state flow. A collector
 * started in init watches that same flow, waits for a one-second pause in identifier edits, and
 * runs the profile lookup. sendInvite refuses to run until that lookup has stored a profile.
 * One-shot outcomes such as snackbars and the invited signal go out on a channel, while field
 * errors and loading flags stay in the state.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.models.errors.GetAccountByIdentifierError
import com.alnovex.ospace.app.common.domain.usecases.GetUserProfileByIdentifierUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.SendParticipantCourseInvitationError
import com.alnovex.ospace.app.courses.domain.usecases.participants.SendParticipantCourseInvitationUseCase
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation.InviteParticipant
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class InviteParticipantViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getUserProfileByIdentifierUseCase: GetUserProfileByIdentifierUseCase,
    private val sendParticipantCourseInvitationUseCase: SendParticipantCourseInvitationUseCase,
) : ViewModel() {

    /**
     * Decodes the typed navigation route from the saved state; of its fields only courseId is read
     * here, and it is copied once into the initial state.
     */
    private val args = savedStateHandle.toRoute<InviteParticipant>()

    /**
     * The single mutable form state; both onIntent and the lookup collector write to it, and the
     * collector also reads from it, so its own writes flow back into its pipeline.
     */
    private val _uiState = MutableStateFlow(
        InviteParticipantUiState(
            courseId = args.courseId
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * A channel built with no capacity argument is a rendezvous channel, so each send suspends
     * until the screen receives the event, and receiveAsFlow hands each event to one collector
     * only.
     */
    private val _uiEventsChannel = Channel<InviteParticipantUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    /** Counts identifier edits, so typing the same identifier again starts a new lookup. */
    private var identifierEdits = 0

    /**
     * Applies one user intent to the state; only InviteParticipant starts any asynchronous work.
     */
    fun onIntent(intent: InviteParticipantUiIntent) {
        when (intent) {
            is InviteParticipantUiIntent.ParticipantIdentifierChanged -> {
                // Bumped before the state update so that the collector's mapNotNull sees the new
                // count together with the new identifier.
                identifierEdits++
                _uiState.update {
                    // Dropping the profile makes sendInvite refuse until the lookup for the new
                    // identifier succeeds, so an invitation can't go to the previously found user.
                    it.copy(participantIdentifier = intent.identifier, participantProfile = null)
                }
            }

            is InviteParticipantUiIntent.InCourseNameChanged -> {
                _uiState.value = _uiState.value.copy(inCourseName = intent.name)
            }

            is InviteParticipantUiIntent.ParticipantRoleChanged -> {
                _uiState.value = _uiState.value.copy(participantRole = intent.role)
            }

            is InviteParticipantUiIntent.RemoveTag -> _uiState.update {
                // Both tag intents assign a new collection built by the operator instead of
                // changing the old one in place.
                it.copy(participantTags = it.participantTags - intent.tag)
            }

            is InviteParticipantUiIntent.AddTag -> _uiState.update {
                it.copy(participantTags = it.participantTags + intent.tag)
            }

            is InviteParticipantUiIntent.InviteParticipant -> sendInvite()
        }
    }

    /**
     * Submits the invitation for the resolved profile; the result reaches the screen as a channel
     * event, not through the state.
     */
    private fun sendInvite() {
        // Having no profile is treated as an empty identifier, including when text was typed but
        // the lookup failed or is still in flight.
        if (_uiState.value.participantProfile == null) {
            _uiState.update {
                it.copy(
                    participantIdentifierError = UiText.StringResource(R.string.error_participant_identifier_is_empty)
                )
            }
            return
        }

        // Runs in viewModelScope, so the request is cancelled if the view model is cleared while
        // it is pending.
        viewModelScope.launch {
            // Set sending invite status
            _uiState.update {
                // Errors are reset and isLoading is raised before the suspending call, so the
                // screen shows progress for the whole request.
                it.resetErrors()
                    .copy(isLoading = true)
            }

            // Each argument is read from the current state at call time, and the tags are passed
            // as a list.
            val result = sendParticipantCourseInvitationUseCase(
                courseId = _uiState.value.courseId,
                participantUid = _uiState.value.participantProfile!!.uid,
                inCourseName = _uiState.value.inCourseName,
                role = _uiState.value.participantRole,
                tags = _uiState.value.participantTags.toList(),
            )

            when (result) {
                is Either.Success -> {
                    // The screen must be collecting for this send to finish; returning here skips
                    // the isLoading reset below.
                    _uiEventsChannel.send(InviteParticipantUiEvent.ParticipantInvited)
                    // The submitting flag is only cleared after a failure
                    return@launch
                }

                is Either.Error -> {
                    // Invitation failures never set a field error: AlreadyEnrolled maps to a fixed
                    // string resource and Unknown shows its own message, both as snackbars.
                    when (val error = result.error) {
                        SendParticipantCourseInvitationError.AlreadyEnrolled -> {
                            _uiEventsChannel.send(
                                InviteParticipantUiEvent.ShowSnackbar(
                                    UiText.StringResource(
                                        R.string.error_already_enrolled
                                    )
                                )
                            )
                        }

                        is SendParticipantCourseInvitationError.Unknown -> {
                            _uiEventsChannel.send(
                                InviteParticipantUiEvent.ShowSnackbar(
                                    UiText.DynamicString(error.message)
                                )
                            )
                        }
                    }
                }
            }

            // Reached only through the Error branch, which clears the loading flag so the form can
            // be submitted again.
            _uiState.update { it.copy(isLoading = false) }
        }

    }

    /**
     * Placed after the property declarations because initializers run in textual order, so
     * _uiState and identifierEdits exist before this collector starts.
     */
    init {
        viewModelScope.launch {
            // Keying the pipeline on (identifier, edit count) instead of the whole state means the
            // collector's own writes, which leave both unchanged, are dropped by
            // distinctUntilChanged and do not start a second lookup. debounce keeps only the last
            // value after 1000 ms of quiet, so typing a, an, ann in quick succession looks up ann
            // once, and collectLatest cancels a lookup still running when a newer key arrives.
            _uiState
                .mapNotNull {
                    // Blank identifiers are dropped, so clearing the field starts no lookup and
                    // leaves the last error in place.
                    it.participantIdentifier.takeIf { identifier -> identifier.isNotBlank() }
                        ?.let { identifier -> identifier to identifierEdits }
                }
                .debounce(1000L)
                .distinctUntilChanged()
                .collectLatest {
                    // The edit count only made the key distinct; the lookup uses the identifier
                    // alone.
                    val participantIdentifier = it.first

                    run {
                        Log.d("InviteParticipant", "sendInvite: $participantIdentifier")
                        _uiState.update {
                            // Clears any profile and errors from the previous lookup and raises
                            // the profile-loading flag before the suspending call.
                            it.resetErrors().copy(participantProfile = null, isParticipantProfileLoading = true)
                        }
                        when (val result = getUserProfileByIdentifierUseCase(participantIdentifier)) {
                            is Either.Error -> {
                                // Validation and not-found errors become a message under the
                                // identifier field, while NoInternet and Unknown become snackbars
                                // and leave the field without an error.
                                when (val error = result.error) {
                                    GetAccountByIdentifierError.EmailNotFound -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_we_cant_find_user_with_email
                                                )
                                            )
                                        }
                                    }

                                    GetAccountByIdentifierError.InvalidEmail -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_email_invalid
                                                )
                                            )
                                        }
                                    }

                                    GetAccountByIdentifierError.InvalidIdentifier -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_invalid_participant_identifier
                                                )
                                            )
                                        }
                                    }

                                    GetAccountByIdentifierError.InvalidPhoneNumber -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_phone_number_invalid
                                                )
                                            )
                                        }
                                    }

                                    GetAccountByIdentifierError.InvalidUsername -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_username_invalid
                                                )
                                            )
                                        }
                                    }

                                    // This send suspends until the screen receives the snackbar,
                                    // and the loading flag stays raised until then.
                                    GetAccountByIdentifierError.NoInternet -> {
                                        _uiEventsChannel.send(
                                            InviteParticipantUiEvent.ShowSnackbar(
                                                UiText.StringResource(
                                                    R.string.error_no_internet
                                                )
                                            )
                                        )
                                    }

                                    GetAccountByIdentifierError.PhoneNumberNotFound -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_we_cant_find_user_with_phone_number
                                                )
                                            )
                                        }
                                    }

                                    GetAccountByIdentifierError.UsernameNotFound -> {
                                        _uiState.update {
                                            it.copy(
                                                participantIdentifierError = UiText.StringResource(
                                                    R.string.error_we_cant_find_user_with_username
                                                )
                                            )
                                        }
                                    }

                                    is GetAccountByIdentifierError.Unknown -> {
                                        // The raw message is shown with an ERROR prefix rather
                                        // than through a string resource.
                                        _uiEventsChannel
                                            .send(
                                                InviteParticipantUiEvent.ShowSnackbar(
                                                    UiText.DynamicString(
                                                        "ERROR: ${error.message}"
                                                    )
                                                )
                                            )
                                    }
                                }
                            }

                            is Either.Success -> {
                                // The profile returned for the identifier that started this
                                // lookup.
                                val info = result.value
                                _uiState.update {
                                    // A newer edit can land during the one-second debounce before
                                    // collectLatest cancels this block; for example, a lookup for
                                    // ann finishing after the field already reads anne keeps the
                                    // state unchanged, so ann's profile is never stored for anne.
                                    if (it.participantIdentifier != participantIdentifier) it
                                    else it.copy(
                                        participantProfile = info
                                    )
                                }
                            }
                        }
                        // The lookup has answered, with a profile or an error.
                        _uiState.update { it.copy(isParticipantProfileLoading = false) }
                    }
                }
        }
    }
}
