/*
 * Fetches a folder's content flow on the IO dispatcher and sets a loading flag in the view model's
 * UI state if the fetch is slow.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.FolderContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CourseContentViewModel.loadFolderContentFlow(
    path: String,
    participantTags: List<String>
): Flow<Either<FolderContent, Unit>> {
    return coroutineScope {
        // The loading indicator only appears if fetching takes longer than 200 ms
        val job = launch {
            delay(200L)
            _uiState.update {
                it.copy(
                    isFetchingContent = true
                )
            }
        }
        try {
            val res: Flow<Either<FolderContent, Unit>> = async(Dispatchers.IO) {
                folderContentDeferred(path, participantTags)
            }.await()
            // The cancel is required because coroutineScope waits for its children; without it,
            // every call would take at least 200 ms and would always raise the flag.
            job.cancel()
            return@coroutineScope res
        } catch (e: Throwable) {
            // The delayed job is also cancelled on failure or cancellation before the exception is
            // rethrown.
            job.cancel()
            throw e
        }
    }
}
