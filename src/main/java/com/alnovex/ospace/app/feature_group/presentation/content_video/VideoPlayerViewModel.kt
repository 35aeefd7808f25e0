/*
 * Holds the video player screen's playback state (position, chosen speed, orientation, start and
 * cache flags) in a ViewModel, so it outlives configuration changes such as rotation. It also
 * forwards plan checks, data-usage updates, open logs and cache records to the app and cache
 * repositories. The suspend methods run in the caller's coroutine. Cache saves and deletes are
 * launched on the IO dispatcher in viewModelScope, so they are cancelled if the ViewModel is
 * cleared before they finish.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.content.pm.ActivityInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.models.GroupLog
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.feature_group.data.local.CachedFile
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val cacheRepository: CacheRepository
) : ViewModel() {

    var videoPosition = 0L
    /**
     * Works as a pair with speed; onCleared puts both back to these starting values.
     */
    var selectedSpeed = 2
    var speed = 1F
    var screenRotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    // Fullscreen is derived from the landscape orientation
    var fullscreen: Boolean = false
        get() = (screenRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        set(value) {
            // The setter's real effect is on screenRotation, since the getter reads only that.
            // Setting true stores LANDSCAPE and reads back true; any other orientation, including
            // one set directly on screenRotation, reads as false.
            screenRotation = if (value){
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }else{
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            field = value
        }
    var videoStarted = false
    var deleteCacheOnExit = false
    /**
     * The result is whatever the repository decides for this user and size; this method adds no
     * checks of its own.
     */
    suspend fun verifyUserPlanForDownload (userId: String, size: Long): Boolean{
        return appRepository.verifyUserPlanForDataUsage(userId, size)
    }

    suspend fun addToUserDataUsage (userId: String, size: Long) {
        return appRepository.addToUserDataUsage(userId, size)
    }

    /**
     * The log is stored under the group's id and records two sizes: openSize as the data used and
     * the file's own size.
     */
    suspend fun saveOpenLog(userId: String, currentGroup: UserGroup, currentFile: File, openSize: Long) {
        return appRepository.saveGroupLog(
            currentGroup.id,
            GroupLog.OpenFileLog(
                opened_by = userId,
                used_data_usage = openSize,
                file_size = currentFile.size,
                file_id = currentFile.id
            )
        )
    }
    /**
     * Nothing waits for this save, so callers go on before it has been written.
     */
    fun saveCache(group: UserGroup, file: File, isCached: Boolean, cachedLength: Long) {
        viewModelScope.launch (Dispatchers.IO){
            cacheRepository.saveCacheItem(group, file, isCached, cachedLength)
        }
    }

    suspend fun getCachedItem(currentFile: File): CachedFile?{
        return cacheRepository.getCachedItem(currentFile.id)
    }

    /**
     * Assigning fullscreen false also sets screenRotation back to portrait through its setter.
     */
    override fun onCleared() {
        super.onCleared()
        selectedSpeed = 2
        speed = 1F
        fullscreen = false
    }

    fun deleteCachedFile(fileId: String){
        viewModelScope.launch (Dispatchers.IO){
            cacheRepository.deleteCache(fileId)
        }
    }
}
