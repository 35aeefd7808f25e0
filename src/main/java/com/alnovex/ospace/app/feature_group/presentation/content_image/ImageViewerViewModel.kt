/*
 * Serves the image viewer's data-plan checks, usage accounting and cache bookkeeping by passing
 * calls to AppRepository and CacheRepository. The suspend functions run in the caller's coroutine.
 * saveCache instead launches on Dispatchers.IO in viewModelScope, so it returns before the write
 * finishes, and the write is cancelled if the ViewModel is cleared.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ImageViewerViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val cacheRepository: CacheRepository
) : ViewModel() {

    suspend fun verifyUserPlanForDownload(userId: String, size: Long): Boolean {
        return appRepository.verifyUserPlanForDataUsage(userId, size)
    }

    suspend fun addToUserDataUsage(userId: String, size: Long) {
        appRepository.addToUserDataUsage(userId, size)
    }

    fun saveCache(group: UserGroup, file: File, isCached: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The cached size is always taken from file.size and is not passed in by the caller.
            cacheRepository.saveCacheItem(group, file, isCached, file.size)
        }
    }

    suspend fun isImageCached(currentFile: File): Boolean {
        // The lookup uses only the file id, so the group plays no part in the answer.
        return cacheRepository.isCached(currentFile.id)
    }


}
