/*
 * Drives the move-item dialog. The dialog sends intents into a channel, a single collector started
 * in init dispatches them, and each handler launches its own coroutine that publishes progress and
 * results through a StateFlow. Browsing keeps a stack of path segments rooted at "content":
 * loadFolders pushes a segment and goBack pops one. The joined stack is both the folder query and
 * the move destination. updateData must supply the group and file before any intent runs.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow

@HiltViewModel
class MoveGroupItemViewModel @Inject constructor(private val groupContentRepository: GroupContentRepository) :
    ViewModel() {
    /**
     * The unlimited buffer means send never suspends; the channel is consumed once, by the
     * collector started in init.
     */
    val intent = Channel<MoveGroupItemIntent>(Channel.UNLIMITED)
    private val _state = MutableStateFlow<MoveGroupItemState>(MoveGroupItemState.Idle)
    val state: StateFlow<MoveGroupItemState> = _state

    /**
     * The path stack is mutated in place, so LiveData observers are not notified of changes.
     */
    private val _currentPath = MutableLiveData(arrayListOf("content"))
    private val _currentGroup = MutableLiveData<UserGroup>()
    private val _currentFile = MutableLiveData<File>()
    /**
     * These throw NullPointerException until updateData has set both values.
     */
    private val currentGroup get() = _currentGroup.value!!
    private val currentFile get() = _currentFile.value!!

    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // Handlers launch their own coroutines, so collection does not wait for network calls
            // to finish.
            intent.consumeAsFlow().collect {
                when (it) {
                    is MoveGroupItemIntent.LoadFolders -> loadFolders(it.folderId)
                    MoveGroupItemIntent.ChangeItemLocation -> changeCurrentItemLocation()

                }
            }
        }
    }

    private fun loadFolders(folderId: String) {
        // An empty id reloads the current level without pushing; for example, ["content","a"] plus
        // "b" queries "content/a/b".
        if (folderId.isNotEmpty()) _currentPath.value!!.add(folderId)
        val path = currentPath

        viewModelScope.launch {
            _state.value = MoveGroupItemState.LoadingFolders
            val folders = try {
                groupContentRepository.loadAllFoldersByPath(
                    groupId = currentGroup.id, path = path
                )
            } catch (e: Exception) {
                // A failed load returns to Idle without an Error state, and any segment pushed
                // above stays on the stack.
                _state.value = MoveGroupItemState.Idle
                return@launch
            }
            try {
                _state.value = MoveGroupItemState.Folders(folders)
            } catch (e: Exception) {
            }
            // The short delay gives collectors a chance to see Folders before Idle replaces it,
            // since StateFlow conflates values.
            delay(50)
            _state.value = MoveGroupItemState.Idle
        }
    }

    private fun changeCurrentItemLocation() {
        viewModelScope.launch {
            // Only the move checks connectivity; this early return leaves the Error state in place
            // without resetting to Idle.
            if (!NetworkUtil.isConnected()) {
                _state.value =
                    MoveGroupItemState.Error(NoInternetAvailableException().message!!)
                return@launch
            }
            val path = currentPath
            // A plain string comparison; if the item is already in this folder, the repository is
            // never called.
            if (path == currentFile.path) {
                _state.value = MoveGroupItemState.ItemLocationNotChanged
                delay(50)
                _state.value = MoveGroupItemState.Idle
                return@launch
            }

            _state.value = MoveGroupItemState.ChangingItemLocation
            val response = groupContentRepository.changeItemLocation(
                currentGroup.id, currentFile.id, path
            )

            when (response) {
                is Resource.Success -> {
                    _state.value = MoveGroupItemState.ItemLocationChanged
                }

                is Resource.Error -> {
                    // A null error falls back to UnknownErrorException's message.
                    _state.value =
                        MoveGroupItemState.Error(
                            (response.error ?: UnknownErrorException()).message!!
                        )
                }
            }
            // Same delay as in loadFolders, so collectors see the result before Idle replaces it.
            delay(50)
            _state.value = MoveGroupItemState.Idle
        }
    }

    fun goBack(): Boolean {
        // Returns true only at the root; otherwise it pops one level and returns false.
        if (_currentPath.value!!.size == 1) {
            return true
        }
        _currentPath.value!!.let { it.removeAt(it.lastIndex) }
        viewModelScope.launch {
            // An empty folderId reloads the popped-to level, so ["content","a","b"] becomes
            // "content/a".
            intent.send(MoveGroupItemIntent.LoadFolders())
        }
        return false
    }

    /**
     * Segments are joined with "/", so ["content","a"] gives "content/a".
     */
    val currentPath: String get() = _currentPath.value!!.joinToString("/")

    /**
     * Must run before any intent is sent, because the handlers read both values through the
     * non-null getters.
     */
    fun updateData(group: UserGroup, file: File) {
        _currentGroup.value = group
        _currentFile.value = file
    }
}
