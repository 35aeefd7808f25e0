/*
 * Builds the nested courses navigation graph by registering each course screen on the
 * NavGraphBuilder and turning its callbacks into NavHostController calls. The courses list is the
 * entry point. Screens pass either a course id or a route object they build themselves, unchanged,
 * to the matching navigateTo function. Most destinations only pop themselves with navigateUp. The
 * folder picker hands its choice back by writing JSON into the SavedStateHandle of the entry below
 * it before popping.
 */
package com.alnovex.ospace.app.courses.presentation._navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation

import com.alnovex.ospace.app.common.presentation.navigation.navigateToAuth
import com.alnovex.ospace.app.common.presentation.navigation.navigateToMe
import com.alnovex.ospace.app.common.presentation.navigation.WissenNavGraph
import com.alnovex.ospace.app.courses.presentation.coursecontent.navigation.courseContentScreen
import com.alnovex.ospace.app.courses.presentation.coursecontent.navigation.navigateToCourseContent
import com.alnovex.ospace.app.courses.presentation.coursejoin.navigation.courseJoinScreen
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.courseSettingsScreen
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.navigateToCourseSettings
import com.alnovex.ospace.app.courses.presentation.createcourse.navigation.createCourseScreen
import com.alnovex.ospace.app.courses.presentation.createcourse.navigation.navigateToCreateCourse
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.createFileScreen
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.navigateToCreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.createFolderScreen
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.navigateToCreateFolder
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.editFileScreen
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.navigateToEditFile
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.editFolderScreen
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.navigateToEditFolder
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.editParticipantScreen
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.navigateToEditParticipant
import com.alnovex.ospace.app.courses.presentation.enrollments.navigation.CoursesListRoute
import com.alnovex.ospace.app.courses.presentation.enrollments.navigation.coursesListScreen
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation.inviteParticipantScreen
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation.navigateToInviteParticipant
import com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation.courseLinkInvitationScreen
import com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation.navigateToLinkInvitation
import com.alnovex.ospace.app.courses.presentation.participants.navigation.courseParticipantsScreen
import com.alnovex.ospace.app.courses.presentation.participants.navigation.navigateToCourseParticipants
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.navigateToPdfViewer
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.pdfViewerScreen
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderResult
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.navigateToSelectFolder
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.selectFolderScreen
import com.alnovex.ospace.app.courses.presentation.trash.navigation.courseTrashScreen
import com.alnovex.ospace.app.courses.presentation.trash.navigation.navigateToCourseTrash
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.navigateToVerifyPhoneNumber
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.verifyPhoneNumberScreen
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.navigateToVideoPlayer
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.videoPlayerScreen
import com.alnovex.ospace.app.me.presentation.notifications.navigation.navigateToNotificationsList

import kotlinx.serialization.json.Json

/**
 * Navigation graph for the courses flow.
 */
fun NavGraphBuilder.coursesNavGraph(
    navController: NavHostController,
) {
    // CoursesListRoute is shown first when the graph is entered through
    // WissenNavGraph.CoursesGraph. The navigate calls below push every other screen on top of it.
    navigation<WissenNavGraph.CoursesGraph>(startDestination = CoursesListRoute) {
        // Profile and notifications leave this graph through helpers from other packages. Course
        // content gets only the course id, and phone verification gets a route object built by the
        // list screen.
        coursesListScreen(
            onNavigateToProfile = { navController.navigateToMe() },
            onNavigateToNotifications = { navController.navigateToNotificationsList() },
            onNavigateToCreateCourse = { navController.navigateToCreateCourse() },
            onNavigateToCourseContent = { courseId -> navController.navigateToCourseContent(courseId) },
            onNavigateToVerifyPhoneNumber = { route -> navController.navigateToVerifyPhoneNumber(route) },
        )
        // Verification, course creation and settings only need a way back. Each pops one entry,
        // returning to whichever screen pushed it.
        verifyPhoneNumberScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        createCourseScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        courseSettingsScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        // Course content is the hub of the graph: eleven of the destinations below are pushed from
        // its callbacks, including settings, participants, trash, the viewers and the folder and
        // file forms.
        courseContentScreen(
            onNavigateBack = { navController.navigateUp() },
            onNavigateToSelectFolder = { request ->
                navController.navigateToSelectFolder(
                    request = request,
                )
            },
            onNavigateToCreateFolder = { route ->
                navController.navigateToCreateFolder(route)
            },
            onNavigateToEditFolder = { route ->
                navController.navigateToEditFolder(route)
            },
            onNavigateToCreateFile = { route ->
                navController.navigateToCreateFile(route)
            },
            onNavigateToEditFile = { route ->
                navController.navigateToEditFile(route)
            },
            onNavigateToCourseSettings = {courseId ->
                navController.navigateToCourseSettings(courseId)
            },
            onNavigateToCourseParticipants = { courseId ->
                navController.navigateToCourseParticipants(courseId)
            },
            onNavigateToLinkInvitation = { courseId ->
                navController.navigateToLinkInvitation(courseId)
            },
            onNavigateToCourseTrash = { courseId ->
                navController.navigateToCourseTrash(courseId)
            },
            onNavigateToVideoPlayer = { route ->
                navController.navigateToVideoPlayer(route)
            },
            onNavigateToPdfViewer = { route ->
                navController.navigateToPdfViewer(route)
            },
        )
        // The folder and file forms are pushed from course content, so navigateUp returns the user
        // to that content screen.
        createFolderScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        editFolderScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        createFileScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        editFileScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        // Link invitation and trash are opened with a courseId from course content and likewise
        // only pop back.
        courseLinkInvitationScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        courseTrashScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        // The result is stored under the simple class name as a JSON string, and the previous
        // screen reads it with the same key and serializer. Writing happens before navigateUp
        // because previousBackStackEntry points at the caller only while this screen is still on
        // the stack. If there is no previous entry, the safe calls skip the write and the screen
        // still pops.
        selectFolderScreen(
            onNavigateBack = { navController.navigateUp() },
            onFolderSelected = { folderResult ->
                // Update the result on the previous screen
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    SelectFolderResult::class.simpleName!!,
                    Json.encodeToString(SelectFolderResult.serializer(), folderResult),
                )
                navController.navigateUp()
            },
        )
        // Both callbacks forward their argument untouched. The add callback opens the invite
        // screen rather than a separate add screen.
        courseParticipantsScreen(
            onNavigateBack = { navController.navigateUp() },
            onNavigateToEditParticipant = { uid ->
                navController.navigateToEditParticipant(uid)
            },
            onNavigateToAddParticipant = { uid ->
                navController.navigateToInviteParticipant(uid)
            },
        )
        // The invite and edit participant screens are pushed from the participants list, so
        // navigateUp returns there.
        inviteParticipantScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        editParticipantScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        // Besides going back, the join screen can send the user to the auth flow through
        // navigateToAuth.
        courseJoinScreen(
            onNavigateBack = { navController.navigateUp() },
            onNavigateToAuth = { navController.navigateToAuth() },
        )
        // Both media viewers are opened from course content with route objects and need only a
        // back action.
        videoPlayerScreen(
            onNavigateBack = { navController.navigateUp() },
        )
        pdfViewerScreen(
            onNavigateBack = { navController.navigateUp() },
        )
    }
}
