/*
 * Drives the edit-folder screen end to end. A teacher signs up, gets a local session and a course,
 * and a root folder viewable by "all" is created, whose id is then found through the folders flow.
 * The screen is hosted at that folder's route. The test checks that an over-long name is refused
 * with the limit shown and no navigation, then saves a new name, description and private
 * visibility and reads the folder back from the repository.
 */
package com.alnovex.ospace.app.courses.editfolder

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.data.awaitSuccess
import com.alnovex.ospace.app.courses.data.createCourse
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute
import com.alnovex.ospace.app.courses.presentation.editfolder.navigation.editFolderScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Edit a folder: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class EditFolderScreenTest {
    /**
     * Supplies the rule chain, the Hilt rule used for injection, and the Compose rule that hosts
     * the screen.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var folders: CourseFolderRepository

    /**
     * Counts calls to onNavigateBack; 1 marks a finished save.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        // Fields are injected here, before the test body uses them.
        rules.hilt.inject()
    }

    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /**
     * Replaces the field's current value rather than appending to it.
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    private fun click(label: Int) = rules.compose.onNodeWithText(text(label)).performScrollTo().performClick()

    /** The floating save button (its label is not merged into the button's node). */
    private fun save() = rules.compose.onNodeWithText(text(R.string.save_changes), useUnmergedTree = true).performClick()

    /**
     * Polls for up to 10 seconds, idling Compose between checks.
     */
    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun editAFolder() {
        val (courseId, folderId) = runBlocking {
            val teacher = StandInUsers(auth, db).signUp("teacher")
            sessions.saveSession(teacher, "session-1")
            val courseId = createCourse(courses, enrollments, teacher, "Course").course.id
            // The result of createFolder is not checked; the wait below times out if the folder
            // never appears.
            folders.createFolder(teacher, courseId, CreateFolderRequest("Week 1", "", "root", listOf("all")))
            // Lists the root with the instructor role tag. single requires exactly this one folder
            // to be visible there.
            courseId to folders.getCourseFoldersFlow(courseId, "root", listOf("role:instructor")).awaitSuccess { it.isNotEmpty() }.single().id
        }
        rules.compose.activity.setContent {
            WissenTheme {
                NavHost(rememberNavController(), startDestination = EditFolderRoute(courseId = courseId, folderId = folderId)) {
                    editFolderScreen(onNavigateBack = { wentBack++ })
                }
            }
        }
        // The folder's name appearing shows that the screen has loaded the folder.
        waitForText("Week 1")

        // a name too long for the rule is refused next to the field, and nothing is saved
        type(R.string.folder_name, "W".repeat(31))
        save()
        waitForText(text(R.string.error_validate_folder_name_too_long, 30))
        // A refused save must not navigate back.
        assertEquals(0, wentBack)

        type(R.string.folder_name, "Week one")
        type(R.string.folder_description, "Notes of the first week")
        // Choosing private visibility changes the tags saved with the folder.
        click(R.string.private_string)
        save()
        // Waits for the single back navigation that follows a successful save.
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); wentBack == 1 }
        assertEquals(text(R.string.changes_saved), ShadowToast.getTextOfLatestToast())

        val folder = runBlocking { (folders.getFolder(courseId, folderId) as Either.Success).value }
        assertEquals("Week one", folder.name)
        assertEquals("Notes of the first week", folder.description)
        // Private visibility leaves only the instructor role tag in place of "all".
        assertEquals(listOf("role:instructor"), folder.viewableByTags)
    }
}
