/*
 * Backs the course invitation-link settings screen: init loads the link config for the course id
 * from the navigation route into a single UI state flow, the two toggle intents edit that state
 * locally, and the revoke intent asks the server for a new link id. Snackbar messages go out
 * through a one-shot event channel. The toggles reach the server only when the view model is
 * cleared, and only if an invite id is present, so nothing is saved between intents.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.RevokeInvitationLinkError
import com.alnovex.ospace.app.courses.domain.usecases.course.RevokeInvitationLinkUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.SaveCourseLinkInvitationConfigUseCase
import com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation.LinkInvitationRoute

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LinkInvitationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCourseLinkInvitationConfigUseCase: GetCourseLinkInvitationConfigUseCase,
    private val saveCourseLinkInvitationConfigUseCase: SaveCourseLinkInvitationConfigUseCase,
    private val revokeInvitationLinkUseCase: RevokeInvitationLinkUseCase
) : ViewModel() {

    /**
     * Decodes the typed navigation route from the saved state; its courseId is the key for all
     * three use cases.
     */
    private val args = savedStateHandle.toRoute<LinkInvitationRoute>()

    private val _uiState = MutableStateFlow(LinkInvitationUiState(courseId = args.courseId))
    val uiState: StateFlow<LinkInvitationUiState> = _uiState.asStateFlow()

    /**
     * A default rendezvous channel: each send suspends until the screen collects it, and
     * receiveAsFlow hands each event to one collector only, so a snackbar isn't replayed after a
     * configuration change.
     */
    private val _uiEventsChannel = Channel<LinkInvitationUiEvent>()
    val uiEventsChannel: Flow<LinkInvitationUiEvent> = _uiEventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Loading is shown while the fetch runs and cleared on both branches below.
            _uiState.update { it.copy(isLoading = true) }
            when (val result = getCourseLinkInvitationConfigUseCase.byCourseId(args.courseId)) {
                is Either.Success -> {
                    val response = result.value
                    _uiState.update { it.copy(
                        isLoading = false,
                        inviteId = response.inviteId,
                        autoApproveInvitees = response.autoApproveInvitees,
                        letParticipantEnterTheirName = response.letParticipantEnterTheirName
                    ) }
                }
                is Either.Error -> {
                    // On failure the toggles and invite id keep their initial values, which also
                    // leaves nothing for onCleared to save unless an id was already set.
                    _uiState.update { it.copy(isLoading = false) }
                    _uiEventsChannel.send(LinkInvitationUiEvent.ShowSnackbar(UiText.DynamicString("Error retrieving invitation config")))
                }
            }
        }
    }

    fun onIntent(intent: LinkInvitationUiIntent) {
        // Toggle intents only change in-memory state; for example, switching auto-approve off and
        // leaving the screen sends false once, from onCleared.
        when(intent) {
            is LinkInvitationUiIntent.AllowEnterNameChanged -> _uiState.update { it.copy(letParticipantEnterTheirName = intent.allowEnterName) }
            is LinkInvitationUiIntent.AutoApproveChanged -> _uiState.update { it.copy(autoApproveInvitees = intent.autoApprove) }
            LinkInvitationUiIntent.RevokeInvitationLink -> {
                revokeInvitationLink()
            }
        }
    }

    private fun revokeInvitationLink() {
        viewModelScope.launch {
            when(val result = revokeInvitationLinkUseCase(args.courseId)) {
                is Either.Success -> {
                    // The success value is the replacement link id, so the screen shows the new
                    // link and onCleared saves settings against it.
                    _uiState.update { it.copy(inviteId = result.value) }
                    _uiEventsChannel.send(LinkInvitationUiEvent.ShowSnackbar(UiText.DynamicString("Invitation link revoked")))
                }
                is Either.Error -> {
                    // Only the Unknown case is handled here; its message is put into the snackbar
                    // text for diagnosis.
                    when(val error = result.error) {
                        is RevokeInvitationLinkError.Unknown -> {
                            _uiEventsChannel.send(LinkInvitationUiEvent.ShowSnackbar(UiText.DynamicString("Error revoking invitation link [${error.message}]")))
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Persist the edited link settings when the screen goes away
        viewModelScope.launch(NonCancellable) {
            // NonCancellable replaces the scope's job, so this save isn't cancelled with
            // viewModelScope, which is being torn down at this point.
            if(_uiState.value.inviteId.isNotEmpty()) {
                saveCourseLinkInvitationConfigUseCase(
                    courseId = args.courseId,
                    inviteId = _uiState.value.inviteId,
                    autoApproveInvitees = uiState.value.autoApproveInvitees,
                    letParticipantEnterTheirName = uiState.value.letParticipantEnterTheirName
                )
            }
        }
    }
}
