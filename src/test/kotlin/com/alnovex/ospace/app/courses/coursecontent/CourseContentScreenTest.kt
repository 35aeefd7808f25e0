/*
 * Runs the course content and select-folder screens inside a NavHost, with an instructor and a
 * course made in setUp through the injected repositories. Helpers create folders, files and
 * enrolled students through the same repositories and wait until the course's lists contain them.
 * showCourseContent then saves a session for one user and renders the graph. Each test taps
 * through Compose and checks both the screen and the Firestore documents its actions wrote. Every
 * other destination is only recorded in opened or counted in wentBack, while select-folder is
 * navigated for real and returns its choice through the previous back-stack entry's saved state.
 */
package com.alnovex.ospace.app.courses.coursecontent

import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.data.awaitSuccess
import com.alnovex.ospace.app.courses.data.createCourse
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlaySettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.HeadphoneSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.presentation.coursecontent.navigation.CourseContentRoute
import com.alnovex.ospace.app.courses.presentation.coursecontent.navigation.courseContentScreen
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.CourseSettingsRoute
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.EditFileRoute
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.PdfViewerRoute
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.SelectFolderResult
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.navigateToSelectFolder
import com.alnovex.ospace.app.courses.presentation.selectfolder.navigation.selectFolderScreen
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The course content screen (Files and More tabs) and the select-folder screen, hosted in a
 * NavHost the way the courses graph wires them, with their view models from the app's Hilt graph
 * and the stand-in backend.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CourseContentScreenTest {
    /**
     * Tests reach the Hilt rule and the Compose rule with its activity through rules; chain is the
     * only field JUnit sees as a rule.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    /**
     * Handed to StandInUsers in setUp and used by the helpers for direct document reads and
     * writes.
     */
    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    /**
     * Stores the session that showCourseContent installs for the viewing user.
     */
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var folders: CourseFolderRepository
    @Inject lateinit var files: CourseFileRepository

    /**
     * Created in setUp after injection, since it needs the injected auth and db.
     */
    private lateinit var users: StandInUsers
    /**
     * The instructor's uid and the id of the course it created, set once per test in setUp.
     */
    private lateinit var teacher: String
    private lateinit var courseId: String

    /** What the screen asked to open (the route objects and ids its callbacks received). */
    private val opened = mutableListOf<Any>()
    /**
     * Counts the content screen's own back navigation; folder navigation and leaving the picker
     * must keep it at 0.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        // Injection runs before users is built, because StandInUsers takes the injected auth and
        // db.
        rules.hilt.inject()
        users = StandInUsers(auth, db)
        runBlocking {
            // The instructor signs up first, so it owns the course that createCourse makes.
            teacher = users.signUp("teacher")
            courseId = createCourse(courses, enrollments, teacher, "Course").course.id
        }
    }

    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /**
     * Each poll idles Compose before checking the condition; waitUntil throws after 10_000 ms if
     * the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /**
     * Checks presence at once, without waiting; tests use it after a wait has let the screen
     * settle, and to assert that something is absent.
     */
    private fun shown(matcher: SemanticsMatcher) = rules.compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(value: String) = waitFor { shown(hasText(value)) }

    /**
     * Unlike tapEntry this does not scroll, so the node must already be on screen.
     */
    private fun click(value: String) = rules.compose.onNodeWithText(value).performClick()

    /** A tap on an entry of the More tab's scrolling list (scrolled into view first). */
    private fun tapEntry(value: String) = rules.compose.onNodeWithText(value).performScrollTo().performClick()

    /** The more-options button of the row showing [name]. */
    private fun openOptionsOf(name: String) =
        rules.compose.onNode(hasContentDescription(text(R.string.show_more_options)) and hasAnyAncestor(hasText(name)))
            .performClick()

    /**
     * Creates the folder, then waits until the instructor-view list of the parent contains a
     * folder of that name, and returns its id. single throws if two folders under the parent share
     * the name.
     */
    private fun folder(name: String, parent: String = "root", tags: List<String> = listOf("all")): String = runBlocking {
        folders.createFolder(teacher, courseId, CreateFolderRequest(name, "", parent, tags))
        folders.getCourseFoldersFlow(courseId, parent, listOf("role:instructor"))
            .awaitSuccess { list -> list.any { it.name == name } }.single { it.name == name }.id
    }

    /**
     * Watermark, audio overlay and headphone settings with each first flag false, shared by every
     * file the tests create.
     */
    private val configurations = FileConfigurations(
        WatermarkSettings(false, WatermarkText.ParticipantEmail, WatermarkText.ParticipantUsername, WatermarkPosition.BottomEnd, WatermarkSize.Large, 0.5, 0.0, TagsRestrictions(true, emptyList())),
        AudioOverlaySettings(false, WatermarkText.ParticipantName, WatermarkText.ParticipantUsername, AudioOverlayInterval.Short, TagsRestrictions(true, emptyList())),
        HeadphoneSettings(false, false, TagsRestrictions(true, emptyList())),
    )

    /**
     * A file in [parent], made by the instructor; [completed] writes what the upload backend writes
     * once the file is processed (the Storage document's and the course file's status).
     */
    private fun file(name: String, parent: String = "root", tags: List<String> = listOf("all"), contentType: String = "application/pdf", completed: Boolean = true): Pair<String, String> = runBlocking {
        // The content type is what the navigation test varies: application/pdf leads to the PDF
        // viewer, video/mp4 to the video player.
        val request = CreateFileRequest(name, "", "sum-$name", contentType, 4, parent, tags, configurations)
        // The teacher is signed in before writing, whatever user earlier helpers left signed in.
        users.signIn("teacher")
        files.createNewFile(teacher, courseId, teacher, request)
        // Waits until the file appears in the parent's list, then keeps it; single throws on a
        // duplicate name.
        val created = files.getCourseFilesFlow(courseId, parent, null).awaitSuccess { list -> list.any { it.name == name } }.single { it.name == name }
        // Without these writes the statuses stay as createNewFile left them. The student test
        // passes completed = false to check that such a file is hidden.
        if (completed) {
            db.collection("Storage").document(created.storageFileId).update("status", "Completed").await()
            db.collection("Courses").document(courseId).collection("CourseFiles").document(created.id).update("fileStatus", "Completed").await()
        }
        // Returns the course file id and its Storage document id, which the viewer and player
        // routes carry.
        created.id to created.storageFileId
    }

    private fun student(name: String, tags: List<String>): String = runBlocking {
        // The student signs up, then the teacher is signed in again to add the enrollment, so the
        // course's instructor writes it.
        val uid = users.signUp(name)
        users.signIn("teacher")
        // Enrolls with the Student role, the given tags and PendingStatus.None; the tags decide
        // which tagged folders and files the student sees.
        participants.addCourseEnrollment(
            AddEnrollmentRequest(courseId, NewEnrollmentInfo(uid, "", ParticipantRole.Student, tags), PendingStatus.None)
        )
        // The teacher is still signed in at this point, so tests that view as the student sign the
        // student in themselves.
        uid
    }

    /** Shows the course content as [uid] (signed in, with the app's session). */
    private fun showCourseContent(uid: String = teacher) {
        runBlocking {
            // The session is saved for the viewing user before the screen is composed.
            sessions.saveSession(uid, "session-1")
        }
        rules.compose.activity.setContent {
            WissenTheme {
                val navController = rememberNavController()
                // Starts at this course's content; the picker is the only other destination in the
                // graph.
                NavHost(navController, startDestination = CourseContentRoute(courseId)) {
                    // A folder move navigates to the picker inside this NavHost, and every other
                    // callback appends its argument to opened. The link and trash callbacks add a
                    // prefix, so the two course ids stay apart in the list.
                    courseContentScreen(
                        onNavigateBack = { wentBack++ },
                        onNavigateToSelectFolder = { navController.navigateToSelectFolder(it) },
                        onNavigateToCreateFolder = { opened += it },
                        onNavigateToEditFolder = { opened += it },
                        onNavigateToCreateFile = { opened += it },
                        onNavigateToEditFile = { opened += it },
                        onNavigateToCourseSettings = { opened += it },
                        onNavigateToCourseParticipants = { opened += it },
                        onNavigateToLinkInvitation = { opened += "link:$it" },
                        onNavigateToCourseTrash = { opened += "trash:$it" },
                        onNavigateToVideoPlayer = { opened += it },
                        onNavigateToPdfViewer = { opened += it },
                    )
                    // A chosen folder is JSON-encoded into the previous back-stack entry's saved
                    // state, under SelectFolderResult's simple name, before navigating up. Going
                    // back without a choice only navigates up.
                    selectFolderScreen(
                        onNavigateBack = { navController.navigateUp() },
                        onFolderSelected = { folderResult ->
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                SelectFolderResult::class.simpleName!!,
                                Json.encodeToString(SelectFolderResult.serializer(), folderResult),
                            )
                            navController.navigateUp()
                        },
                    )
                }
            }
        }
    }

    /**
     * Reads one field of a course folder document fresh from Firestore. The field may be a dotted
     * path such as status.userStatus.state, and a missing field yields null.
     */
    private fun folderState(folderId: String, field: String) = runBlocking {
        db.collection("Courses").document(courseId).collection("CourseFolders").document(folderId).get().await().get(field)
    }

    /**
     * Reads one field the same way as folderState, but from a course file document.
     */
    private fun fileState(fileId: String, field: String) = runBlocking {
        db.collection("Courses").document(courseId).collection("CourseFiles").document(fileId).get().await().get(field)
    }

    /**
     * Week 1 holds a subfolder and a file. The test walks into it, toggles the layout twice, and
     * returns by breadcrumb, by the up button and by system back; none of it may call
     * onNavigateBack.
     */
    @Test
    fun browseFoldersWithBreadcrumbsBackAndGridToggle() {
        val week1 = folder("Week 1")
        folder("Lesson A", parent = week1)
        file("Notes.pdf", parent = week1)
        showCourseContent()
        waitForText("Week 1")

        click("Week 1")
        waitForText("Lesson A")
        waitForText("Notes.pdf")
        // Home is the root crumb, shown beside Week 1 once inside it.
        assertTrue(shown(hasText("Home")))

        // grid and back to list
        rules.compose.onNodeWithContentDescription(text(R.string.toggle_grid_list_view)).performClick()
        // The folder's content is still shown after switching to grid; the second toggle returns
        // to the list.
        waitForText("Lesson A")
        rules.compose.onNodeWithContentDescription(text(R.string.toggle_grid_list_view)).performClick()

        // a tap on the root crumb goes back to the root
        click("Home")
        // Waits until the subfolder's entries are gone and the root's are shown.
        waitFor { !shown(hasText("Lesson A")) && shown(hasText("Week 1")) }

        // into a subfolder, then the up button, then system back
        click("Week 1")
        waitForText("Lesson A")
        click("Lesson A")
        // Lesson A is empty, so its empty-folder text proves the screen moved into it.
        waitForText(text(R.string.this_folder_is_empty))
        // The up button leaves Lesson A for Week 1, whose file shows again.
        rules.compose.onNodeWithContentDescription(text(R.string.navigate_to_previous_folder)).performClick()
        waitForText("Notes.pdf")
        // The back dispatcher is called on the main thread. Back here leaves Week 1 for the root
        // instead of leaving the screen, which wentBack staying 0 confirms.
        rules.compose.activity.runOnUiThread { rules.compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { !shown(hasText("Notes.pdf")) && shown(hasText("Week 1")) }
        assertEquals(0, wentBack)
    }

    /**
     * The student is tagged group-a, so the view must hold the group-a folder and the completed
     * file tagged all. The group-b folder, the unfinished file and the group-b file must be
     * absent.
     */
    @Test
    fun studentSeesOnlyWhatTheirTagsAllowAndOnlyCompletedFiles() {
        val student = student("student", listOf("group-a"))
        folder("For A", tags = listOf("group-a"))
        folder("For B", tags = listOf("group-b"))
        file("Done.pdf")
        file("Pending.pdf", completed = false)
        file("OnlyB.pdf", tags = listOf("group-b"))
        // The last helper left the teacher signed in, so the student is signed in before viewing.
        runBlocking { users.signIn("student") }
        showCourseContent(student)

        waitForText("For A")
        waitForText("Done.pdf")
        assertTrue(!shown(hasText("For B")))
        assertTrue(!shown(hasText("Pending.pdf")))
        assertTrue(!shown(hasText("OnlyB.pdf")))
        // no management: no options, no create buttons
        assertTrue(!shown(hasContentDescription(text(R.string.show_more_options))))
        assertTrue(!shown(hasText(text(R.string.file))))
    }

    /**
     * Pins Week 1, moves it into Week 2 through the picker, then trashes Week 2, checking each
     * step in Firestore.
     */
    @Test
    fun pinMoveAndTrashAFolder() {
        val week1 = folder("Week 1")
        val week2 = folder("Week 2")
        showCourseContent()
        waitForText("Week 1")

        openOptionsOf("Week 1")
        click(text(R.string.pin))
        // Polls the stored flag until the pin has been written.
        waitFor { folderState(week1, "isPinned") == true }

        openOptionsOf("Week 1")
        click(text(R.string.change_folder_location))
        waitForText(text(R.string.select_destination))
        // the folder being moved is not offered as its own destination
        waitForText("Week 2")
        assertTrue(!shown(hasText("Week 1")))
        // Opens Week 2 inside the picker; it is empty, and move_here moves Week 1 into the folder
        // the picker shows.
        click("Week 2")
        waitForText(text(R.string.this_folder_is_empty))
        click(text(R.string.move_here))
        waitForText(text(R.string.folder_moved_successfully))
        // The moved folder's parentFolderId now holds Week 2's id.
        assertEquals(week2, folderState(week1, "parentFolderId"))

        // After the move only Week 2 is left at the root, and it is trashed through its own menu.
        openOptionsOf("Week 2")
        click(text(R.string.move_to_trash))
        waitForText(text(R.string.folder_moved_to_trash))
        // The folder document still exists after trashing, with its nested state reading InTrash.
        assertEquals("InTrash", folderState(week2, "status.userStatus.state"))
    }

    /**
     * Opens the picker for Week 1 and backs out of it; Week 1 must stay at the root and the
     * content screen must not navigate back.
     */
    @Test
    fun leavingTheFolderPickerMovesNothing() {
        val week1 = folder("Week 1")
        folder("Week 2")
        showCourseContent()
        waitForText("Week 1")

        openOptionsOf("Week 1")
        click(text(R.string.change_folder_location))
        waitForText("Week 2")
        // This back button belongs to the picker and calls its navigateUp, not the content
        // screen's onNavigateBack.
        rules.compose.onNodeWithContentDescription(text(R.string.go_back)).performClick()
        // Waits until the picker is gone and the content list is back.
        waitFor { !shown(hasText(text(R.string.select_destination))) && shown(hasText("Week 1")) }
        assertEquals("root", folderState(week1, "parentFolderId"))
        assertEquals(0, wentBack)
    }

    /**
     * The file counterpart of the folder test: pin, move into Week 1, then trash from inside Week
     * 1.
     */
    @Test
    fun pinMoveAndTrashAFile() {
        val week1 = folder("Week 1")
        val (fileId, _) = file("Notes.pdf")
        showCourseContent()
        waitForText("Notes.pdf")

        openOptionsOf("Notes.pdf")
        click(text(R.string.pin))
        waitFor { fileState(fileId, "isPinned") == true }

        openOptionsOf("Notes.pdf")
        click(text(R.string.change_file_location))
        waitForText(text(R.string.select_destination))
        waitForText("Week 1")
        click("Week 1")
        waitForText(text(R.string.this_folder_is_empty))
        click(text(R.string.move_here))
        waitForText(text(R.string.file_moved_successfully))
        // For files the parent is stored in folderId rather than parentFolderId.
        assertEquals(week1, fileState(fileId, "folderId"))

        // The file now lives in Week 1, so the test opens that folder to reach the file's menu.
        click("Week 1")
        waitForText("Notes.pdf")
        openOptionsOf("Notes.pdf")
        click(text(R.string.move_to_trash))
        waitForText(text(R.string.file_moved_to_trash))
        assertEquals("InTrash", fileState(fileId, "status.userStatus.state"))
    }

    /**
     * Generates a watch code for a video and grants extended access to an enrolled student, then
     * reads what each action stored.
     */
    @Test
    fun generateAWatchCodeAndGrantExtendedAccess() {
        val student = student("student", emptyList())
        val (fileId, _) = file("Lecture.mp4", contentType = "video/mp4")
        runBlocking { users.signIn("teacher") }
        showCourseContent()
        waitForText("Lecture.mp4")

        openOptionsOf("Lecture.mp4")
        click(text(R.string.generate_watch_code))
        // Sets the watch count to 2 in the dialog before confirming.
        rules.compose.onNodeWithText(text(R.string.watch_count)).performTextReplacement("2")
        // Several nodes show this text; requiring the Role property selects the control among
        // them.
        rules.compose.onNode(hasText(text(R.string.generate_watch_code)) and SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Role)).performClick()
        waitForText(text(R.string.watch_code_copied))
        val clipboard = rules.compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The screen copies the generated code to the clipboard, and that code is the id of its
        // document in CourseWatchCodes.
        val code = clipboard.primaryClip!!.getItemAt(0).text.toString()
        val stored = runBlocking { db.collection("Courses").document(courseId).collection("CourseWatchCodes").document(code).get().await() }
        // The stored code holds the entered count and applies only to this file.
        assertEquals(2L, stored.getLong("watchCount"))
        assertEquals(listOf(fileId), stored.get("applicableFileIds"))

        openOptionsOf("Lecture.mp4")
        click(text(R.string.grant_extended_access))
        // The student is identified by an email typed here.
        rules.compose.onNodeWithText(text(R.string.enter_participant_identifier)).performTextReplacement("student@example.com")
        rules.compose.onNodeWithText(text(R.string.watch_count)).performTextReplacement("3")
        rules.compose.onNode(hasText(text(R.string.grant_extended_access)) and SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Role)).performClick()
        // The success text is formatted with the name the backend holds for the student.
        waitForText(text(R.string.extended_access_granted, "student Full"))
        // The grant is stored under the student's own enrollment, in EnrollmentWatchCodes; exactly
        // one document with count 3 for this file is expected.
        val granted = runBlocking {
            db.collection("Users").document(student).collection("UserEnrollments").document(courseId)
                .collection("EnrollmentWatchCodes").get().await().documents
        }
        assertEquals(listOf(3L), granted.map { it.getLong("watchCount") })
        assertEquals(listOf(listOf(fileId)), granted.map { it.get("applicableFileIds") })
    }

    /**
     * Checks the route objects each callback receives: opening a PDF and a video, editing a folder
     * and a file, and creating a folder and a file at the root.
     */
    @Test
    fun navigationCallbacksCarryTheirArguments() {
        val week1 = folder("Week 1")
        val (pdfId, pdfStorageId) = file("Notes.pdf")
        val (videoId, videoStorageId) = file("Lecture.mp4", contentType = "video/mp4")
        showCourseContent()
        waitForText("Notes.pdf")

        click("Notes.pdf")
        waitFor { opened.isNotEmpty() }
        // removeAt(0) empties opened, so the later assertions see only the later callbacks.
        assertEquals(PdfViewerRoute("Notes.pdf", courseId, teacher, pdfId, pdfStorageId), opened.removeAt(0))

        // the player needs notification listener access: first the dialog, then the player
        click("Lecture.mp4")
        // Without notification listener access, the video first shows an explanation dialog
        // instead of opening the player.
        waitForText(text(R.string.notification_listener_service_explanation))
        click(text(R.string.cancel))
        val app = rules.compose.activity
        // Lists a component of this app in enabled_notification_listeners, which the screen then
        // takes as access granted, so the second tap opens the player.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/${app.packageName}.Listener")
        click("Lecture.mp4")
        waitFor { opened.isNotEmpty() }
        assertEquals(VideoPlayerRoute(courseId, teacher, videoId, videoStorageId), opened.removeAt(0))

        openOptionsOf("Week 1")
        click(text(R.string.edit_folder_info))
        openOptionsOf("Notes.pdf")
        click(text(R.string.edit_file_info))
        rules.compose.onNodeWithContentDescription(text(R.string.create_new_folder)).performClick()
        // Waits for the three recorded routes before the next tap, so the list keeps the order of
        // the taps.
        waitFor { opened.size == 3 }
        // The File label is searched in the unmerged tree because its text sits inside a node that
        // merges its children's semantics.
        rules.compose.onNodeWithText(text(R.string.file), useUnmergedTree = true).performClick()
        waitFor { opened.size == 4 }
        // Both create routes target the root folder, and CreateFile also carries the instructor's
        // uid.
        assertEquals(
            listOf(EditFolderRoute(courseId, week1), EditFileRoute(courseId, pdfId), CreateFolder(courseId, "root"), CreateFile(courseId, teacher, "root")),
            opened,
        )
    }

    /**
     * As course owner, the More tab offers overview, participants, link invitation and trash, plus
     * pinning and trashing the course.
     */
    @Test
    fun moreTabOfTheOwner() {
        showCourseContent()
        waitForText(text(R.string.more))
        click(text(R.string.more))
        waitForText(text(R.string.course_overview))

        tapEntry(text(R.string.course_overview))
        tapEntry(text(R.string.participants))
        tapEntry(text(R.string.link_invitation))
        tapEntry(text(R.string.trash))
        // Waits for all four recorded routes; the link and trash entries record prefixed course
        // ids.
        waitFor { opened.size >= 4 }
        assertEquals(
            listOf(CourseSettingsRoute(courseId), CourseParticipantsRoute(courseId, teacher), "link:$courseId", "trash:$courseId"),
            opened,
        )

        // Pinning is stored on the teacher's own enrollment, and the entry switches to its unpin
        // text.
        tapEntry(text(R.string.mark_this_course_as_pinned))
        waitForText(text(R.string.unpin_this_course))
        assertEquals(true, runBlocking { db.collection("Users").document(teacher).collection("UserEnrollments").document(courseId).get().await().getBoolean("isPinned") })

        tapEntry(text(R.string.move_course_to_trash))
        // Confirms in the dialog, whose button shares the trash text used by the file and folder
        // menus.
        click(text(R.string.move_to_trash))
        // Polls Firestore until the course's nested state reads InTrash.
        waitFor {
            runBlocking { db.collection("Courses").document(courseId).get().await().get("status.userStatus.state") } == "InTrash"
        }
    }

    /**
     * A student's More tab offers no management entries, and leaving the course navigates back and
     * deletes the student's enrollment document.
     */
    @Test
    fun moreTabOfAStudentLeavesTheCourse() {
        val student = student("student", emptyList())
        // student() left the teacher signed in, so the student is signed in before viewing.
        runBlocking { users.signIn("student") }
        showCourseContent(student)
        waitForText(text(R.string.more))
        click(text(R.string.more))
        waitForText(text(R.string.course_overview))
        // a student manages nothing
        assertTrue(!shown(hasText(text(R.string.participants))))
        assertTrue(!shown(hasText(text(R.string.trash))))

        tapEntry(text(R.string.leave_course))
        click(text(R.string.leave))
        // Leaving the course is the one flow here that calls onNavigateBack.
        waitFor { wentBack == 1 }
        // The enrollment document under the student's user must no longer exist.
        assertTrue(!runBlocking { db.collection("Users").document(student).collection("UserEnrollments").document(courseId).get().await().exists() })
    }
}
