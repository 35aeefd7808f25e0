/*
 * Drives a dialog that copies one file from the current group into a chosen target group and
 * folder. Callers send intents over the channel, and a single collector started in init routes
 * them to group loading, folder loading or the copy. Each handler launches its own coroutine and
 * reports progress through the state flow. updateData must run before LoadGroups or CopyItem,
 * since both read the current group or file with a forced non-null. Navigation keeps a path list
 * that starts at "content": updateCurrentGroup resets it, LoadFolders adds a folder id to it, and
 * goBack removes the last id or returns to group selection.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CopyGroupItemViewModel @Inject constructor(
    private val groupContentRepository: GroupContentRepository,
    private val groupRepository: GroupRepository
) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends, so goBack can queue intents without waiting
     * for the collector.
     */
    val intent = Channel<CopyGroupItemIntent>(capacity = Channel.UNLIMITED)

    private val _state = MutableStateFlow<CopyGroupItemState>(CopyGroupItemState.Idle)
    val state: StateFlow<CopyGroupItemState> = _state

    /**
     * Segments are joined with "/" by getCurrentPath; for example ["content", "a", "b"] becomes
     * "content/a/b".
     */
    private val _currentPath = MutableLiveData(arrayListOf("content"))
    private val _currentGroup = MutableLiveData<UserGroup>()
    private val _newGroup = MutableLiveData<UserGroup?>(null)
    private val _currentFile = MutableLiveData<File>()

    private val newGroup get() = _newGroup.value
    /**
     * Throws if read before updateData has set the file.
     */
    private val currentFile get() = _currentFile.value!!

    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // Intents are taken in the order they were sent, but each handler launches a separate
            // coroutine, so their state writes can interleave.
            intent.consumeAsFlow().collect {
                when (it) {
                    is CopyGroupItemIntent.LoadGroups -> {
                        loadGroups(_currentGroup.value!!.createdBy)
                    }
                    is CopyGroupItemIntent.LoadFolders -> {
                        loadFolders(it.folderId)
                    }
                    CopyGroupItemIntent.CopyItem -> {
                        copyItem()
                    }
                }
            }
        }
    }

    private fun loadGroups(userId: String) {
        viewModelScope.launch {
            _state.value = CopyGroupItemState.LoadingGroups

            // Requires a signed-in user, because the uid is forced non-null.
            when (val result = groupRepository.loadAllowedGroupsCreatedBy(
                Firebase.auth.uid!!,
                userId
            )) {
                is Resource.Success -> {
                    // Groups the user owns come first, and each block is then ordered by ascending
                    // join date. A non-owner group joined earlier still ranks after every owned
                    // group.
                    _state.value = CopyGroupItemState.Groups(
                        result.data!!.sortedWith(
                            compareByDescending<UserGroup> { group ->
                                group.user.isOwner()
                            }.thenBy { group ->
                                group.user.joinDate
                            }
                        )
                    )
                }
                is Resource.Error -> {
                    // Uses the message of UnknownErrorException when the result carries no error.
                    _state.value =
                        CopyGroupItemState.Error((result.error ?: UnknownErrorException()).message!!)
                }
            }

        }
    }

    private fun loadFolders(folderId: String) {
        // An empty id reloads the current level without going deeper. goBack relies on this after
        // it removes the last folder.
        if (folderId.isNotEmpty())
            _currentPath.value!!.add(folderId)
        // The path is read before launching, so a later change to the path does not alter this
        // request.
        val currentPath = getCurrentPath()

        viewModelScope.launch {
            _state.value = CopyGroupItemState.LoadingFolders

            try {
                // Needs a target group from updateCurrentGroup. Without one the dereference
                // throws, and the catch below sets Idle.
                val folders = groupContentRepository.loadAllFoldersByPath(
                    groupId = newGroup!!.id,
                    path = currentPath
                )
                _state.value = CopyGroupItemState.Folders(
                    folders
                )
            } catch (e: Exception) {
                // Folders stays as the state after a successful load; a failed load goes
                // straight to Idle.
                _state.value = CopyGroupItemState.Idle
            }
        }
    }

    private fun copyItem() {
        viewModelScope.launch {
            // The offline check comes first, so a missing target group is reported only when the
            // device is connected.
            if (!NetworkUtil.isConnected()) {
                _state.value = CopyGroupItemState.Error(NoInternetAvailableException().message!!)
                return@launch
            }
            if (_newGroup.value == null) {
                _state.value =
                    CopyGroupItemState.Error(Exception("Please select group first").message!!)
                // Returning to Idle lets a later identical error count as a change, because a
                // StateFlow skips a value equal to its current one.
                delay(50)
                _state.value = CopyGroupItemState.Idle
                return@launch
            }
            val currentPath = getCurrentPath()

            _state.value = CopyGroupItemState.CopyingItem

            // Copies from the source group into the target group at the path captured above, with
            // the signed-in user recorded as creator.
            val result = groupContentRepository.copyItemTo(
                groupId = _currentGroup.value!!.id,
                fileId = currentFile.id,
                newGroupId = newGroup!!.id,
                path = currentPath,
                createdBy = Firebase.auth.uid!!
            )

            if (result is Resource.Success) {
                _state.value = CopyGroupItemState.ItemCopied
            } else if (result is Resource.Error) {
                _state.value =
                    CopyGroupItemState.Error((result.error ?: UnknownErrorException()).message!!)
            }
            delay(50)
            _state.value = CopyGroupItemState.Idle
        }
    }

    /**
     * Returns true only when no target group is chosen, so the dialog may close. Otherwise it
     * moves up one level and returns false. At the root, where the path holds only "content", it
     * clears the target group and reloads the group list. Deeper in, it removes the last folder
     * and reloads that level with an empty folder id.
     */
    fun goBack(): Boolean {


        if (_newGroup.value == null)
            return true

        Log.d(TAG, "goBack: ${_currentPath.value}")
        if (_currentPath.value!!.size == 1) {
            viewModelScope.launch {
                intent.send(CopyGroupItemIntent.LoadGroups)
            }
            _newGroup.value = null
            return false

        }
        _currentPath.value!!.let { it.removeAt(it.lastIndex) }
        viewModelScope.launch {
            intent.send(CopyGroupItemIntent.LoadFolders())
        }
        return false
    }

    fun getCurrentPath(): String {
        return _currentPath.value!!.joinToString("/")
    }

    fun updateData(currentGroup: UserGroup, file: File) {
        _currentGroup.value = currentGroup
        _currentFile.value = file

    }

    /**
     * Choosing a target group restarts navigation at that group's root path.
     */
    fun updateCurrentGroup(group: UserGroup) {
        _newGroup.value = group
        _currentPath.value = arrayListOf("content")
    }

    companion object {
        private const val TAG = "SendGroupItemViewModel"
    }

}
