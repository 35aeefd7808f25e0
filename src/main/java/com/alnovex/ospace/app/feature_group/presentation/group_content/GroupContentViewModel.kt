/*
 * Drives the screen that browses one group's folder tree and reacts to user actions on its files
 * and folders. Intents sent into an unbounded channel are read one by one by a collector started
 * at construction. Each intent goes to a handler that launches its own coroutine, so several
 * requests can be in flight at once. Each handler calls a repository and pushes a result state
 * into a StateFlow, then resets it to Idle. The current location is a list of path segments rooted
 * at "content"; loading a folder pushes a segment and goBack pops one. A per-file cached flag map
 * is rebuilt on every load and read through isCached.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem
import com.alnovex.ospace.app.feature_group.domain.models.NewFolderRequest
import com.alnovex.ospace.app.feature_group.domain.models.NewUploadRequest
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow

@HiltViewModel
class GroupContentViewModel @Inject constructor(
    private val groupContentRepository: GroupContentRepository,
    private val appRepository: AppRepository,
    private val cacheRepository: CacheRepository,
) : ViewModel() {

    /**
     * Must be assigned before any intent that touches it is handled, and before canEditContent is
     * called; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  currentGroup: UserGroup
    /**
     * Maps file id to whether that file is in the local cache. It is filled by updateCachedItems,
     * trimmed by deleteCachedFile and read by isCached.
     */
    private val _cachedMap = mutableMapOf<String, Boolean>()

    /**
     * UNLIMITED capacity means send never suspends; handleIntent is the only reader.
     */
    val userIntent = Channel<GroupContentIntent>(Channel.UNLIMITED)

    private val _state =
        MutableStateFlow<GroupContentState>(GroupContentState.Idle)
    /**
     * Exposes the mutable flow as read-only, so only this class can emit states.
     */
    val state: StateFlow<GroupContentState> get() = _state

    /**
     * The segment list is mutated in place and never reassigned, so LiveData observers are not
     * notified when it changes.
     */
    private val _currentPath = MutableLiveData(arrayListOf("content"))
    /**
     * Joins the segments into a repository path, e.g. ["content", "f1", "f2"] becomes
     * "content/f1/f2".
     */
    val currentPath get() = _currentPath.value!!.joinToString("/")

    init {
        // Starts the collector at construction, so intents sent any time afterwards are handled.
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // Handlers only launch coroutines and return at once, so the next intent is read
            // without waiting for the previous request to finish. Collection stops when
            // viewModelScope is cancelled.
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is GroupContentIntent.LoadContent -> loadContent(it.folderId)
                    is GroupContentIntent.AddFolder -> addFolder(it.folderRequest)
                    is GroupContentIntent.EditFolder -> editFolder(it.newFolder)
                    is GroupContentIntent.DeleteItem -> deleteItem(it.groupItem)
                    is GroupContentIntent.EditFile -> editFile(it.newFile)
                    is GroupContentIntent.NewUpload -> newUpload(it.createdBy,it.fileSize,it.uploadRequest)
                    is GroupContentIntent.OpenCachedFile -> openCachedFile(it.file)
                    is GroupContentIntent.OpenFile -> openFile(it.userId, it.file)
                    is GroupContentIntent.DeleteCachedFile -> deleteCachedFile(it.file)
                    is GroupContentIntent.DownloadFile -> downloadFile(it.createdBy,it.file)
                }
            }
        }
    }

    /**
     * A non-empty folderId descends one level before loading. An empty one reloads the current
     * path unchanged.
     */
    private fun loadContent(folderId: String) {
        if (folderId.isNotEmpty()) _currentPath.value!!.add(folderId)
        // The path is captured before launching, so a later goBack or load does not change which
        // path this request fetches.
        val path = currentPath
        viewModelScope.launch {
            _state.value = GroupContentState.LoadingGroups

            // Any Resource variant other than Success or Error just returns the state to Idle,
            // without the 50 ms pause.
            when (val resource = groupContentRepository.getGroupContentByPath(currentGroup.id, path)) {
                is Resource.Success -> {
                    // The `!!` throws if a Success carries null data.
                    val data = resource.data!!.toMutableList()

                    // Removing private items if user can't edit content
                    if (!currentGroup.user.canEditContent()) data.removeAll { !it.isPublic }
                    withContext(Dispatchers.IO){
                        // Each file's cache check runs on the IO dispatcher before the list is
                        // published, so isCached answers match the emitted items.
                        updateCachedItems(data)
                    }

                    _state.value = GroupContentState.Groups(data,_cachedMap)
                    // Each result state is followed by Idle after a short delay, so collectors
                    // see the result first, since StateFlow conflates values.
                    delay(50)
                    _state.value = GroupContentState.Idle
                }
                is Resource.Error -> {
                    _state.value =
                        GroupContentState.Error(resource.error?.message ?: "Loading groups failed")
                    delay(50)
                    _state.value = GroupContentState.Idle
                }
                else -> _state.value = GroupContentState.Idle
            }
        }
    }


    /**
     * currentPath is read inside the coroutine, so the folder is created under whatever path is
     * current when the request runs.
     */
    private fun addFolder(folderRequest: NewFolderRequest) {
        viewModelScope.launch {
            _state.value = GroupContentState.AddingFolder
            when (val resource =
                groupContentRepository.addFolder(currentGroup.id, currentPath, folderRequest)) {
                is Resource.Success -> {
                    val data = resource.data!!
                    _state.value = GroupContentState.FolderAdded(data)
                }
                is Resource.Error -> _state.value =
                    GroupContentState.Error(resource.error?.message ?: "Adding folder failed")
            }
            // Both outcomes share this pause before Idle, so the FolderAdded or Error state can be
            // observed first.
            delay(50)
            _state.value = GroupContentState.Idle

        }
    }


    private fun editFolder(newFolder: Folder) {
        viewModelScope.launch {
            _state.value = GroupContentState.EditingFolder
            when (val resource = groupContentRepository.editFolder(currentGroup.id, newFolder)) {
                is Resource.Success -> {
                    // Emits the folder the caller passed in, not anything returned by the
                    // repository.
                    _state.value = GroupContentState.FolderUpdated(newFolder)
                }
                is Resource.Error -> _state.value =
                    GroupContentState.Error(resource.error?.message ?: "Editing folder failed")
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }

    private fun editFile(newFile: File) {
        viewModelScope.launch {
            _state.value = GroupContentState.EditingFile
            when (val resource = groupContentRepository.editFile(currentGroup.id, newFile)) {
                is Resource.Success -> {
                    // As with folders, the caller's File object is reported as the updated value.
                    _state.value = GroupContentState.FileUpdated(newFile)
                }
                is Resource.Error -> _state.value =
                    GroupContentState.Error(resource.error?.message ?: "Editing file failed")
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }

    private fun deleteItem(groupItem: GroupItem) {
        viewModelScope.launch {
            // Builds the item's full path from the current location, e.g. current "content/f1" and
            // id "x9" give "content/f1/x9".
            val path = "$currentPath/${groupItem.id}"
            _state.value = GroupContentState.DeletingItem
            // The request is sent on behalf of the group's creator, not the acting user.
            val request = SimpleGroupRequest(currentGroup.createdBy)
            when (val resource = groupContentRepository.deleteGroupItem(currentGroup.id,path,request)) {
                is Resource.Success -> {
                    // ItemDeleted is emitted only when the item's path equals the current path;
                    // any other match gets a generic Success message.
                    if(currentPath== groupItem.path)_state.value = GroupContentState.ItemDeleted(groupItem)
                    else _state.value = GroupContentState.Success("${groupItem.name} Deleted Successfully!")
                }
                is Resource.Error -> _state.value =
                    GroupContentState.Error(resource.error?.message ?: "Deleting ${groupItem.name} failed")
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }
    /**
     * Only checks the user's plan for the extra space. The accepted state hands the request back
     * so the caller can perform the upload.
     */
    private fun newUpload(userId:String,fileSize:Long,uploadRequest: NewUploadRequest) {
        viewModelScope.launch {
            _state.value = GroupContentState.ValidatingNewUpload
            if(appRepository.verifyUserPlanForSpaceUsage(userId,fileSize)){
                _state.value = GroupContentState.NewUploadAccepted(uploadRequest)
            }else{
                _state.value = GroupContentState.NewUploadRejected
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }

    private fun openCachedFile(file: File) {
        viewModelScope.launch {
            // The cache check runs on IO and each result state is set back on Main. Unlike the
            // other handlers, Idle follows with no delay.
            _state.value = GroupContentState.ValidateCachedFiles
            withContext(Dispatchers.IO){
                if(cacheRepository.isCached(file.id))
                    withContext(Dispatchers.Main){
                        _state.value = GroupContentState.OpenCachedFileAccepted(file)
                    }
                else withContext(Dispatchers.Main){
                    _state.value = GroupContentState.FileNotCached(file)
                }
            }
            _state.value = GroupContentState.Idle
        }
    }
    private fun openFile(userId:String,file: File) {
        viewModelScope.launch {
            _state.value = GroupContentState.ValidatingOpenFile
            when (val resource = groupContentRepository.tryOpenFile(userId,currentGroup.id,file.id)) {
                is Resource.Success -> {
                    // Comparing with true treats a null payload as a rejection, the same as false.
                    if(resource.data==true) {
                        _state.value = GroupContentState.OpenFileAccepted(file)
                    }
                    else{
                        _state.value = GroupContentState.OpenFileRejected
                    }
                }
                is Resource.Error -> _state.value =
                    GroupContentState.Error(resource.error?.message ?: "Something went wrong")
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }
    private fun deleteCachedFile(file: File) {
        viewModelScope.launch {
            _state.value = GroupContentState.DeletingCachedFile
            withContext(Dispatchers.IO) {
                // Removing the map entry makes isCached return false for this file until the next
                // load rechecks it.
                cacheRepository.deleteCache(file.id)
                _cachedMap.remove(file.id)
            }
            _state.value = GroupContentState.CachedFileDeleted(file)
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }
    private fun downloadFile(createdBy:String,file: File) {
        viewModelScope.launch {
            _state.value = GroupContentState.ValidatingDownloadFile
            // The file size is added to the user's data usage only after the plan check passes and
            // before the accepted state. A rejection leaves usage unchanged.
            if(appRepository.verifyUserPlanForDataUsage(createdBy,file.size)){
                appRepository.addToUserDataUsage(createdBy,file.size)
                _state.value = GroupContentState.DownloadFileAccepted(file)
            }
            else {
                _state.value = GroupContentState.DownloadFileRejected
            }
            delay(50)
            _state.value = GroupContentState.Idle
        }
    }
    private suspend fun updateCachedItems(data: List<GroupItem>) {
        // Clearing first drops entries left over from the previous folder. Folders are never
        // entered, so isCached reports false for them.
        _cachedMap.clear()
        data.filterIsInstance<File>().forEach {
            _cachedMap[it.id] = cacheRepository.isCached(it.id)
        }
    }



    /**
     * Returns true only when already at the root segment, leaving the path untouched. Otherwise it
     * pops one segment and queues a reload, e.g. ["content", "a"] becomes ["content"] and reloads
     * "content".
     */
    fun goBack(): Boolean {
        if (_currentPath.value!!.size == 1) return true

        _currentPath.value!!.let { it.removeAt(it.lastIndex) }
        viewModelScope.launch {
            userIntent.send(GroupContentIntent.LoadContent())
        }
        return false
    }

    fun canEditContent() :Boolean{
        return currentGroup.user.canEditContent()
    }

    /**
     * Ids missing from the map, including folders and files of other folders, report false.
     */
    fun isCached(fileId: String): Boolean {
        return _cachedMap[fileId]?:false
    }
}
