/*
 * Fetches content for a path's last folder with the given tags, relaying every result to the
 * collector.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.FolderContent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CourseContentViewModel.emitFolderContentForPaths(
    collector: FlowCollector<Either<FolderContent, Unit>>,
    pair: Pair<List<Pair<String, String>>, List<String>>
) {
    val (followedPath, followedParticipantTags) = pair
    // An empty path makes last() throw NoSuchElementException.
    val folderId: String = followedPath.last().first

    // Only obtaining the flow runs inside the scope; collection starts after the scope returns.
    coroutineScope {
        loadFolderContentFlow(folderId, followedParticipantTags)
    }.collect(collector)
}
