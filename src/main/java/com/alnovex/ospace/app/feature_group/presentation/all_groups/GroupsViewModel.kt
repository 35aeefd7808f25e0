/*
 * Holds the signed-in user's groups for one screen. loadGroups fetches them through GroupUseCases,
 * sorts them and publishes them on groups, and keeps an unfiltered copy for searchGroups to
 * filter. Edit, leave and delete call their use case and then reload everything on success, while
 * create appends the new group locally. Each failure becomes a ShowErrorMessage on groupsUiEvent,
 * using UnknownErrorException's message when the error has none, and most actions first post
 * ShowGroupsPlaceHolder.
 */
package com.alnovex.ospace.app.feature_group.presentation.all_groups

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.feature_group.domain.models.AddGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupInvitation
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.use_case.group.GroupUseCases

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class GroupsViewModel @Inject constructor(
    userSession: UserSession,
    private val groupUseCase: GroupUseCases
) : ViewModel() {

    /**
     * The uid is read once when the view model is built, so every request below sends that same
     * value.
     */
    private val currentUser = userSession.uid
    /**
     * Unfiltered copy of the loaded list. _groups holds what is shown, which may be a search
     * result, so searches always filter from this copy.
     */
    private var _groupsList: List<UserGroup> = emptyList()

    private val _groups = MutableLiveData<List<UserGroup>>()
    val groups: LiveData<List<UserGroup>> get() = _groups


    /**
     * Starts at None. LiveData hands its latest value to each new observer, so an event stays
     * current until something replaces it.
     */
    private val _groupsUiEvent = MutableLiveData<GroupsUiEvent>(GroupsUiEvent.None)
    val groupsUiEvent: MutableLiveData<GroupsUiEvent> = _groupsUiEvent


    fun loadGroups() {
        viewModelScope.launch {
            _groupsUiEvent.value = GroupsUiEvent.ShowGroupsPlaceHolder
            val resource = groupUseCase.getGroupsUseCase(currentUser)
            // Any other Resource subtype is ignored, so the placeholder event stays set.
            if (resource is Resource.Success) {
                // Owned groups first, then by join date
                _groupsList = resource.data!!.sortedWith(
                    compareByDescending<UserGroup> { it.user.isOwner() }.thenBy { it.user.joinDate }
                )
                // Publishing a copy keeps _groups and _groupsList as separate lists. A reload also
                // replaces any search result with the full list.
                _groups.value = _groupsList.toMutableList()
            } else if (resource is Resource.Error) {
                val message = resource.error?.message ?: UnknownErrorException().message!!
                _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
            }
        }
    }

    fun createGroup(addGroup: AddGroupRequest) {
        _groupsUiEvent.value = GroupsUiEvent.ShowGroupsPlaceHolder
        viewModelScope.launch {
            val resource = groupUseCase.createGroupUseCase(currentUser, addGroup)
            if (resource is Resource.Success) {
                // Appends the created group at the end without re-sorting, both to the shown list
                // and to _groupsList, so a later search finds it.
                val updatedList = _groups.value.orEmpty().toMutableList().apply {
                    add(resource.data!!)
                }
                _groupsList = _groupsList + resource.data!!
                _groups.value = updatedList
            } else if (resource is Resource.Error) {
                val message = resource.error?.message ?: UnknownErrorException().message!!
                _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
            }
        }
    }

    fun editGroup(groupId: String, editGroup: EditGroupRequest) {
        _groupsUiEvent.value = GroupsUiEvent.ShowGroupsPlaceHolder
        viewModelScope.launch {
            val resource = groupUseCase.editGroupUseCase(groupId, editGroup)
            if (resource is Resource.Success) {
                // loadGroups launches its own coroutine, so the refreshed, sorted list arrives
                // after this one finishes.
                loadGroups()
            } else if (resource is Resource.Error) {
                val message = resource.error?.message ?: UnknownErrorException().message!!
                _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
            }
        }
    }

    fun leaveGroup(group: UserGroup) {
        _groupsUiEvent.value = GroupsUiEvent.ShowGroupsPlaceHolder
        viewModelScope.launch {
            // A member leaving is identified by the session uid.
            val simpleGroupRequest = SimpleGroupRequest(
                userId = currentUser
            )

            val resource = groupUseCase.leaveGroupUseCase(
                groupId = group.id,
                simpleRequest = simpleGroupRequest
            )
            if (resource is Resource.Success) {
                loadGroups()
            } else if (resource is Resource.Error) {
                val message = resource.error?.message ?: UnknownErrorException().message!!
                _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
            }
        }
    }

    fun deleteGroup(group: UserGroup) {
        _groupsUiEvent.value = GroupsUiEvent.ShowGroupsPlaceHolder
        viewModelScope.launch {
            // Delete is sent with the group's creator id, not the session uid.
            val simpleRequest = SimpleGroupRequest(
                userId = group.createdBy
            )
            val resource = groupUseCase.deleteGroupUseCase(
                groupId = group.id,
                simpleRequest = simpleRequest
            )
            if (resource is Resource.Success) {
                loadGroups()
            } else if (resource is Resource.Error) {
                val message = resource.error?.message ?: UnknownErrorException().message!!
                _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
            }
        }
    }

    /**
     * Case-insensitive prefix match: "pro" matches "Project", and empty text matches every name,
     * which restores the full list.
     */
    fun searchGroups(text: String) {
        viewModelScope.launch {
            _groups.value = _groupsList.filter { groupItem ->
                groupItem.name.startsWith(text, ignoreCase = true)
            }
        }
    }

    fun requestToJoinGroup(invitation: GroupInvitation) {
        // Expiry is checked locally, and no request is sent for an expired invitation.
        if (invitation.isExpired()) {
            _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage("Invitation Link expired")
        } else {
            val uid = currentUser
            val groupId = invitation.groupId
            viewModelScope.launch {
                val resource = groupUseCase.joinGroupRequestUseCase(uid, groupId)
                if (resource is Resource.Success) {
                    _groupsUiEvent.value = GroupsUiEvent.ShowSuccessMessage(
                        "Request has been sent successfully"
                    )
                } else if (resource is Resource.Error) {
                    val message = resource.error?.message ?: UnknownErrorException().message!!
                    _groupsUiEvent.value = GroupsUiEvent.ShowErrorMessage(message)
                    // The error is also logged with its throwable so the stack trace reaches
                    // logcat.
                    Log.e(
                        "GroupsFragment",
                        "requestToJoinGroup: " + resource.error?.message,
                        resource.error
                    )
                }
                // Runs after both success and error. setValue on the main thread reaches active
                // observers at once, so they get the message first and then None. An observer
                // attached later sees None, so the message is not shown again.
                _groupsUiEvent.value = GroupsUiEvent.None
            }
        }
    }

    /**
     * Both lists are emptied, so a search returns nothing until loadGroups runs again.
     */
    fun clearGroups() {
        _groupsList = emptyList()
        _groups.value = emptyList()
    }


    /**
     * ShowGroupsPlaceHolder marks a request in progress, and None means nothing is to be shown.
     * Only the message events carry data.
     */
    sealed class GroupsUiEvent {
        class ShowErrorMessage(val message: String) : GroupsUiEvent()
        class ShowSuccessMessage(val message: String) : GroupsUiEvent()
        object ShowGroupsPlaceHolder : GroupsUiEvent()
        object None : GroupsUiEvent()
    }

}
