/*
 * Drives the create-folder screen from start to finish. A teacher is signed up, given a saved
 * session and a course, and the screen is then hosted in a NavHost whose start destination points
 * at that course's root folder. The test presses the create button with bad input to see each
 * validation message, then fills in valid values and waits for the screen to call its back
 * callback, which wentBack counts. It then reads the saved folder through the injected
 * CourseFolderRepository. Every helper goes through the compose rule from HostRules, so the
 * helpers only work after setContent has run.
 */
package com.alnovex.ospace.app.courses.createfolder

import androidx.activity.compose.setContent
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
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.createFolderScreen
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

/** Create a folder: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CreateFolderScreenTest {
    /**
     * Both the hilt rule used in setUp and the compose rule used by every helper come from this
     * object, and only its chain is registered with JUnit.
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
     * Counts calls to onNavigateBack. The test waits for it to reach exactly 1, which is its only
     * sign that a valid submit went through.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        // Fills the lateinit @Inject fields. It must run before the test body reads auth, db or
        // the repositories, since reading one earlier throws.
        rules.hilt.inject()
    }

    /**
     * Resolves a string resource with format arguments through the hosted activity, so expected
     * messages match what the screen shows. For example,
     * text(error_validate_folder_name_too_short, 4) formats the too-short message with 4.
     */
    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /**
     * Finds a field by its label text and scrolls to it first, in case the form is taller than the
     * screen. It then replaces the whole content, so typing twice into one field leaves only the
     * second value.
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    /**
     * Polls for up to 10 seconds and lets pending work settle before each check. A message that
     * appears only after the screen's state updates is therefore still found.
     */
    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The create button is found by the literal content description "Create Folder", not by a
     * string resource.
     */
    private fun create() = rules.compose.onNodeWithContentDescription("Create Folder").performClick()

    @Test
    fun createAFolderInTheCourseRoot() {
        // Runs before setContent, so the screen starts with a saved teacher session and an
        // existing course id.
        val courseId = runBlocking {
            val teacher = StandInUsers(auth, db).signUp("teacher")
            sessions.saveSession(teacher, "session-1")
            createCourse(courses, enrollments, teacher, "Course").course.id
        }
        rules.compose.activity.setContent {
            WissenTheme {
                // The route's parent "root" is the same parent id that getCourseFoldersFlow reads
                // from at the end.
                NavHost(rememberNavController(), startDestination = CreateFolder(courseId = courseId, parentFolderId = "root")) {
                    createFolderScreen(onNavigateBack = { wentBack++ })
                }
            }
        }

        // the name and description rules, shown next to their fields
        create()
        // Nothing has been typed yet, so the empty-name error comes first.
        waitForText(text(R.string.error_folder_name_cant_be_empty))
        // "Wk1" has 3 characters, one short of the 4 that the too-short message is formatted with.
        type(R.string.folder_name, "Wk1")
        create()
        waitForText(text(R.string.error_validate_folder_name_too_short, 4))
        // "Week 1" has 6 characters and passes the name rule. "Notes" has 5 characters, which is
        // below the 7 in the description message.
        type(R.string.folder_name, "Week 1")
        type(R.string.folder_description, "Notes")
        create()
        waitForText(text(R.string.error_validate_folder_description_too_short, 7))

        // This 26-character description passes. With the name already valid, the next create can
        // succeed.
        type(R.string.folder_description, "Lectures of the first week")
        // Selects the participants-only option. The expected viewableByTags below are
        // "platform:android" and "role:instructor".
        rules.compose.onNodeWithText(text(R.string.android_participants_only)).performScrollTo().performClick()
        create()
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); wentBack == 1 }

        val folder = runBlocking {
            // Reads as "role:instructor" and waits until the root list is non-empty. single()
            // fails if anything other than exactly one folder is in the root.
            folders.getCourseFoldersFlow(courseId, "root", listOf("role:instructor")).awaitSuccess { it.isNotEmpty() }.single()
        }
        assertEquals("Week 1", folder.name)
        assertEquals("Lectures of the first week", folder.description)
        // assertEquals compares lists in order, so the tags must come back in this order.
        assertEquals(listOf("platform:android", "role:instructor"), folder.viewableByTags)
    }
}
