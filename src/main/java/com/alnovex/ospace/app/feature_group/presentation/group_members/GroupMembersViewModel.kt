/*
 * Runs the group members screen. Intents go into an unbounded channel and are taken in order by
 * one collector started in init. The collector hands each intent to a handler that starts its own
 * coroutine, calls the matching use case and publishes the outcome as a single StateFlow value.
 * Handlers run in separate coroutines, so their results can land in any order, and a later state
 * replaces an earlier one. Member loading pages forward with a cursor kept in lastMember, which
 * each successful load advances.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.DocumentSnapshot
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType
import com.alnovex.ospace.app.feature_group.domain.models.InviteMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.use_case.members.GroupMembersUseCases
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class GroupMembersViewModel @Inject constructor(
	private val groupMembersUseCases: GroupMembersUseCases
) : ViewModel() {
	/**
	 * With UNLIMITED capacity a send never waits for room, so intents queue here until the
	 * collector reaches them.
	 */
	val intentChannel = Channel<GroupMembersIntent>(Channel.UNLIMITED)
	private val _viewState = MutableStateFlow<GroupMembersViewState>(GroupMembersViewState.Idle)
	val viewState: StateFlow<GroupMembersViewState> = _viewState
	/**
	 * Paging cursor: null asks the use case for the first page, and after each successful load it
	 * holds the snapshot the use case returned, which the next load passes back.
	 */
	var lastMember: DocumentSnapshot? = null

	init {
		viewModelScope.launch {
			// consumeAsFlow lets only one collector take from the channel. Each handler launches
			// and returns at once, so the next intent is dispatched before the previous use case
			// call has finished.
			intentChannel.consumeAsFlow().collect {
				when (it) {
					is GroupMembersIntent.LoadGroupMembers -> loadMembers(it.group)
					is GroupMembersIntent.InviteMember -> inviteMember(it.group, it.request)
					is GroupMembersIntent.RemoveMember -> removeMember(it.group, it.userId)
					is GroupMembersIntent.EditMember -> editMember(it.group, it.request)
					is GroupMembersIntent.AcceptMemberRequest -> acceptMemberRequest(
						it.group,
						it.userId
					)
					is GroupMembersIntent.DeclineMemberRequest -> declineMemberRequest(
						it.group,
						it.userId
					)
					is GroupMembersIntent.CancelMemberInvitation -> cancelMemberInvitation(
						it.group,
						it.userId
					)
				}
			}
		}
	}

	private fun loadMembers(group: UserGroup) {
		viewModelScope.launch {
			when (val result =
				groupMembersUseCases.loadGroupMembersUseCase(group.id, lastMember)) {
				is Resource.Success -> {
					// On success the data is a pair: the second part is the new cursor and the
					// first is the page of members to show. The !! throws if data is null.
					lastMember = result.data!!.second
					_viewState.value = GroupMembersViewState.LoadMembers(result.data!!.first)
				}
				is Resource.Error -> {
					// An error with no message, or no error object at all, is shown as the fixed
					// "Unknown Error" text.
					_viewState.value =
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
				}
			}
			// The reset to Idle comes a short delay after the result state, so collectors see
			// LoadMembers or ShowError first, since the StateFlow conflates values.
			delay(50)
			_viewState.value = GroupMembersViewState.Idle
		}
	}

	/**
	 * Unlike loadMembers, this handler and the ones below never reset the state to Idle, so their
	 * result stays in viewState until another state replaces it.
	 */
	private fun inviteMember(group: UserGroup, request: InviteMemberRequest) {
		viewModelScope.launch {
			_viewState.value =
				when (val result =
					groupMembersUseCases.sendGroupInvitationUseCase(group.id, request)) {
					is Resource.Success -> {
						// The member the invitation use case returns is handed to the view to add
						// to its list.
						GroupMembersViewState.AddMember(result.data!!)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}

	private fun editMember(group: UserGroup, request: EditMemberRequest) {
		viewModelScope.launch {
			_viewState.value =
				when (val result = groupMembersUseCases.editGroupMemberUseCase(group.id, request)) {
					is Resource.Success -> {
						// The view gets back the request it sent rather than data from the use
						// case, because a successful edit result carries nothing that is read
						// here.
						GroupMembersViewState.UpdateMember(request)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}

	private fun removeMember(group: UserGroup, userId: String) {
		viewModelScope.launch {
			_viewState.value =
				when (val result = groupMembersUseCases.removeGroupMemberUseCase(group.id, userId)) {
					is Resource.Success -> {
						GroupMembersViewState.RemoveMember(userId)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}

	private fun acceptMemberRequest(group: UserGroup, userId: String) {
		viewModelScope.launch {
			_viewState.value =
				when (val result = groupMembersUseCases.acceptMemberRequestUseCase(group.id, userId)) {
					is Resource.Success -> {
						// An accepted request keeps the user's entry and changes its type to
						// MEMBER.
						GroupMembersViewState.ChangeMemberType(
							userId,
							GroupMemberType.MEMBER
						)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}

	private fun declineMemberRequest(group: UserGroup, userId: String) {
		viewModelScope.launch {
			_viewState.value =
				when (val result = groupMembersUseCases.declineMemberRequestUseCase(group.id, userId)) {
					is Resource.Success -> {
						// A declined request takes the user off the list, the same view state a
						// removal produces.
						GroupMembersViewState.RemoveMember(userId)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}

	private fun cancelMemberInvitation(group: UserGroup, userId: String) {
		viewModelScope.launch {
			_viewState.value =
				when (val result =
					groupMembersUseCases.cancelMemberInvitationUseCase(group.id, userId)) {
					is Resource.Success -> {
						// A cancelled invitation also takes the user off the list through
						// RemoveMember.
						GroupMembersViewState.RemoveMember(userId)
					}
					is Resource.Error -> {
						GroupMembersViewState.ShowError(result.error?.message ?: "Unknown Error")
					}
				}
		}
	}
}
