/*
 * Keeps an editable copy of one course participant, seeded only from the navigation route
 * arguments, and turns screen intents into state changes or use-case calls. Role, tag and
 * in-course-name edits only change the in-memory state, and nothing reaches the use cases until
 * SaveChanges or DeleteParticipant. Those two actions share the isLoading flag, which makes a
 * second request wait until the running one has finished. Their outcomes go to the screen as
 * one-shot events through a channel, not through the state. A failure clears isLoading and carries
 * the error message in a snackbar event.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateParticipantRequest
import com.alnovex.ospace.app.courses.domain.usecases.participants.RemoveParticipantError
import com.alnovex.ospace.app.courses.domain.usecases.participants.RemoveParticipantUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.UpdateParticipantError
import com.alnovex.ospace.app.courses.domain.usecases.participants.UpdateParticipantUseCase
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.me.presentation.overview.uimodels.UserProfileUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditParticipantViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val updateParticipantUseCase: UpdateParticipantUseCase,
    private val removeParticipantUseCase: RemoveParticipantUseCase
) : ViewModel() {
    /**
     * Decoded once from the saved navigation state, so courseId and participantId stay fixed for
     * every request, whatever the user edits.
     */
    private val args: EditParticipantRoute = savedStateHandle.toRoute()

    /**
     * The route's tag list becomes a set, so duplicate tags collapse into one entry.
     */
    private val _uiState = MutableStateFlow(
        EditParticipantUiState(
            userProfile = UserProfileUi(
                id = args.participantId,
                fullName = args.participantFullName,
                username = args.participantUsername,
                bio = args.participantBio,
                email = args.participantEmail,
                phoneNumber = args.participantPhoneNumber,
            ),
            inCourseName = args.participantInCourseName,
            participantRole = args.participantRole,
            participantTags = args.participantTags.toSet()
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen collects the event. Each
     * event goes to a single collector and is not replayed to a later subscriber, unlike a value
     * in the state flow.
     */
    private val _uiEventsChannel = Channel<EditParticipantUiEvent>()
    val uiEvents = _uiEventsChannel.receiveAsFlow()

    fun onIntent(intent: EditParticipantUiIntent) {
        when (intent) {
            is EditParticipantUiIntent.ParticipantRoleChanged -> {
                _uiState.update { it.copy(participantRole = intent.role) }
            }

            is EditParticipantUiIntent.AddTag -> {
                // Set arithmetic makes adding a tag that is already present, or removing one that
                // is absent, leave the tags unchanged.
                _uiState.update { it.copy(participantTags = it.participantTags + intent.tag) }
            }

            is EditParticipantUiIntent.RemoveTag -> {
                _uiState.update { it.copy(participantTags = it.participantTags - intent.tag) }
            }

            is EditParticipantUiIntent.InCourseNameChanged -> {
                _uiState.update { it.copy(inCourseName = intent.name) }
            }

            EditParticipantUiIntent.DeleteParticipant -> {
                // Also skipped while a save is running, because both actions use the same
                // isLoading flag.
                if (uiState.value.isLoading) return
                viewModelScope.launch {
                    _uiState.update { it.copy(isLoading = true) }

                    val result = removeParticipantUseCase(args.courseId, participantId = args.participantId)

                    when(result) {
                        is Either.Error -> {
                            when (val error = result.error) {
                                is RemoveParticipantError.Unknown -> {
                                    _uiState.update { it.copy(isLoading = false) }
                                    _uiEventsChannel.send(
                                        EditParticipantUiEvent.ShowSnackbar(
                                            UiText.DynamicString(error.message)
                                        )
                                    )
                                    // isLoading was already reset above, so this return skips the
                                    // shared reset at the end.
                                    return@launch
                                }
                            }
                        }
                        is Either.Success -> {
                            // The screen receives ParticipantRemoved before isLoading is cleared
                            // below.
                            _uiEventsChannel.send(
                                EditParticipantUiEvent.ParticipantRemoved
                            )
                        }
                    }

                    _uiState.update { it.copy(isLoading = false) }
                }
            }

            EditParticipantUiIntent.SaveChanges -> {
                if(uiState.value.isLoading) return
                viewModelScope.launch {
                    _uiState.update { it.copy(isLoading = true) }

                    // Replace any existing role tag with the selected role's tag
                    val updatedTags = uiState.value.participantTags
                        .filterNot { it.startsWith("role:") }
                        .toMutableList()
                    // For example, tags {"a", "role:old"} become ["a"], and then the selected
                    // role's tag is appended. Only the request gets this list; the state's tag set
                    // is left as it was.
                    updatedTags.add(uiState.value.participantRole.tag)

                    // The role is sent only as a tag inside participantTags. The request has no
                    // separate role field.
                    val request = UpdateParticipantRequest(
                        participantId = args.participantId,
                        inCourseName = uiState.value.inCourseName,
                        participantTags = updatedTags
                    )

                    // On success the edited state stays as it is and only ChangesSaved is emitted.
                    // On an Unknown error isLoading is reset and a snackbar event is sent.
                    when (val result = updateParticipantUseCase(args.courseId, request) ) {
                        is Either.Error -> {
                            when (val error = result.error) {
                                is UpdateParticipantError.Unknown -> {
                                    _uiState.update { it.copy(isLoading = false) }
                                    _uiEventsChannel.send(
                                        EditParticipantUiEvent.ShowSnackbar(
                                            UiText.DynamicString(error.message)
                                        )
                                    )
                                    return@launch
                                }
                            }
                        }
                        is Either.Success -> {
                            _uiEventsChannel.send(EditParticipantUiEvent.ChangesSaved)
                        }
                    }

                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
