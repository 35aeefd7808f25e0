/*
 * Registers the course content destination in a navigation graph and provides a helper that opens
 * it for a given course. The destination gets a view model tied to its back stack entry and
 * watches that entry's saved state for a folder choice returned by the select-folder screen. A
 * choice that names a folder becomes a move intent on the view model, and the stored result is
 * then cleared. Every other navigation is handed straight through as callbacks to the screen
 * composable.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.courses.presentation.coursecontent.CourseContentRoute as CourseContentScreenRoute
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiIntent
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentViewModel
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.CourseSettingsRoute
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.EditFileRoute
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.PdfViewerRoute
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderResult
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderRoute
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute

import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Each callback is forwarded unchanged to the screen, so the caller decides how every target is
 * reached.
 */
fun NavGraphBuilder.courseContentScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSelectFolder: (route: SelectFolderRoute) -> Unit,
    onNavigateToCreateFolder: (route: CreateFolder) -> Unit,
    onNavigateToEditFolder: (route: EditFolderRoute) -> Unit,
    onNavigateToCreateFile: (route: CreateFile) -> Unit,
    onNavigateToEditFile: (route: EditFileRoute) -> Unit,
    onNavigateToCourseSettings: (route: CourseSettingsRoute) -> Unit,
    onNavigateToCourseParticipants: (route: CourseParticipantsRoute) -> Unit,
    onNavigateToLinkInvitation: (host: String) -> Unit,
    onNavigateToCourseTrash: (host: String) -> Unit,
    onNavigateToVideoPlayer: (route: VideoPlayerRoute) -> Unit,
    onNavigateToPdfViewer: (route: PdfViewerRoute) -> Unit,
) {
    // The destination is matched by the serializable route type, so its courseId travels as a
    // navigation argument.
    composable<CourseContentRoute> {
        // Passing the back stack entry scopes the view model to this destination, so it survives
        // recomposition and lives until the entry is popped.
        val courseContentViewModel: CourseContentViewModel = hiltViewModel<CourseContentViewModel>(
            it
        )
        // Result handed back by the select-folder screen as JSON; unparsable values become null
        val selectFolderResult by it.savedStateHandle.getStateFlow(
            SelectFolderResult::class.simpleName!!,
            ""
        )
            .map { value ->
                kotlin.runCatching {
                    // Decoding uses the generated serializer, so the key and JSON format must
                    // match what is stored in this entry's saved state.
                    Json.decodeFromString(
                        SelectFolderResult.serializer(),
                        value
                    )
                }.getOrNull()
            }
            .collectAsState(initial = SelectFolderResult())
        // The effect is keyed on the decoded result, so it runs again only when a different result
        // value arrives.
        LaunchedEffect(selectFolderResult) {
            // A null result comes from a value that failed to decode, and it skips both the move
            // and the cleanup.
            selectFolderResult?.let { res ->
                // With no chosen folder nothing is moved.
                res.folderId?.let { folderId ->
                    courseContentViewModel.onIntent(CourseContentUiIntent.MoveItemToFolder(res.itemId, folderId))
                }
                // Removing the entry consumes the result, so it is not replayed as a move when the
                // handle is read again.
                it.savedStateHandle.remove<String>(SelectFolderResult::class.simpleName!!)
            }
        }
        CourseContentScreenRoute(
            model = courseContentViewModel,
            onNavigateBack = onNavigateBack,
            onNavigateToSelectFolder = onNavigateToSelectFolder,
            onNavigateToCreateFolder = onNavigateToCreateFolder,
            onNavigateToEditFolder = onNavigateToEditFolder,
            onNavigateToCreateFile = onNavigateToCreateFile,
            onNavigateToEditFile = onNavigateToEditFile,
            onNavigateToCourseSettings = onNavigateToCourseSettings,
            onNavigateToCourseParticipants = onNavigateToCourseParticipants,
            onNavigateToLinkInvitation = onNavigateToLinkInvitation,
            onNavigateToCourseTrash = onNavigateToCourseTrash,
            onNavigateToVideoPlayer = onNavigateToVideoPlayer,
            onNavigateToPdfViewer = onNavigateToPdfViewer
        )
    }
}


/**
 * Pushes the destination onto the back stack with the given course id, and each call adds a new
 * entry.
 */
fun NavHostController.navigateToCourseContent(courseId: String) {
    navigate(
        route = CourseContentRoute(courseId)
    )
}
