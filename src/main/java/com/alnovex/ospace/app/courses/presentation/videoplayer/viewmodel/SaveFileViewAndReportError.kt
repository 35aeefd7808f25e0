/*
 * Records a file view for the course and file in the arguments, tagged with the current bandwidth
 * session id, then clears the fetching flag.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.flow.update

internal suspend fun VideoPlayerViewModel.saveFileViewAndReportError() {
    when (val result = saveFileViewUseCase(
        courseId = args.courseId,
        fileId = args.fileId,
        bandwidthUsageSessionId = bandwidthTracker.state.value.usageDocId
    )) {
        is Either.Error -> {
            // Both outcomes end fetching the same way, and the error is not inspected.
            _uiState.update { it.copy(isFetchingVideo = false) }
        }

        is Either.Success -> _uiState.update { it.copy(isFetchingVideo = false) }

    }
}
