/*
 * Opens the settings destination directly as the NavHost's start, using a course created through
 * CourseFixture plus one enrolled student. The test refuses an empty name, then edits name,
 * description, watch count and visibility. It checks where the save lands: the info settings
 * document, the default watch-code document, and the copies on the course document and the
 * student's enrollment. Finally it swaps in the course list to see the new name. The
 * onNavigateBack counter is the only signal that saving finished, and the toast is read through
 * ShadowToast. The qualifiers give a 480dp by 2000dp screen, and performScrollTo is still used for
 * each field.
 */
package com.alnovex.ospace.app.courses.coursesettings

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
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.enrollments.CourseListRoute
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.CourseSettingsRoute
import com.alnovex.ospace.app.courses.presentation.coursesettings.navigation.courseSettingsScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Edit a course's settings: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, qualifiers = "w480dp-h2000dp")
class CourseSettingsScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository

    /**
     * This stays 0 while validation refuses a save, and becomes 1 once a save succeeds and the
     * screen navigates back.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        rules.hilt.inject()
    }

    /**
     * Resolving through the activity keeps the strings in line with what the screen renders.
     */
    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * This is the general wait: it settles the UI before each poll and fails after 10000 ms.
     */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /**
     * Fields are found by their label resource and scrolled into view. performTextReplacement
     * replaces the whole content, so any previous value is cleared.
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    @Test
    fun editNameDescriptionVisibilityAndWatchCount() {
        // The fixture is made here because only this test needs a course.
        val course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
        val courseId = runBlocking { course.createCourse("Algebra") }
        // The student has PendingStatus.None, so there is an enrollment whose copied course fields
        // can be checked after saving.
        val student = runBlocking { course.add("bea", PendingStatus.None) }
        rules.compose.activity.setContent {
            WissenTheme {
                // The start destination is the route object itself, so the screen opens for
                // courseId with no prior navigation.
                NavHost(rememberNavController(), startDestination = CourseSettingsRoute(courseId)) {
                    courseSettingsScreen(onNavigateBack = { wentBack++ })
                }
            }
        }
        // The header appears only once the course's settings have loaded, so the edits below start
        // from loaded values.
        waitFor { rules.compose.onAllNodes(hasText("About Algebra")).fetchSemanticsNodes().isNotEmpty() }

        // an empty name is refused next to its field
        type(R.string.course_name, "")
        // The label's text is merged into its button in the default tree. Matching the unmerged
        // text node finds it, and the click lands within the button's bounds.
        rules.compose.onNodeWithText(text(R.string.save_changes), useUnmergedTree = true).performClick()
        waitFor { rules.compose.onAllNodes(hasText(text(R.string.error_validate_course_name_cant_be_empty))).fetchSemanticsNodes().isNotEmpty() }
        // A refused save doesn't navigate back.
        assertEquals(0, wentBack)

        type(R.string.course_name, "Linear Algebra")
        type(R.string.course_description, "Vectors and matrices")
        // The watch count is typed as text but stored as a number; see the getLong check below.
        type(R.string.watch_count, "5")
        // Choosing the hidden option sets the visibility that is stored as "Hidden".
        rules.compose.onNodeWithText(text(R.string.hidden)).performScrollTo().performClick()
        rules.compose.onNodeWithText(text(R.string.save_changes), useUnmergedTree = true).performClick()
        waitFor { wentBack == 1 }
        // The toast is raised on the successful save that triggered the back navigation.
        assertEquals(text(R.string.changes_saved), ShadowToast.getTextOfLatestToast())

        val courseDoc = db.collection("Courses").document(courseId)
        val info = runBlocking { courseDoc.collection("CourseSettings").document("info").get().await() }
        assertEquals("Linear Algebra", info.get("name"))
        assertEquals("Vectors and matrices", info.get("description"))
        assertEquals("Hidden", info.get("visibility"))
        val watchCode = runBlocking { courseDoc.collection("CourseWatchCodes").document("defaultWatchCode").get().await() }
        // The count is stored as an integer, so getLong returns 5L for the typed "5".
        assertEquals(5L, watchCode.getLong("watchCount"))

        // the backend copies the settings to the course and its enrollments: the course list shows the new name
        assertEquals("Linear Algebra", runBlocking { courseDoc.get().await() }.get("info.name"))
        // The enrollment keeps its own copy of the course visibility, read through a dotted field
        // path.
        assertEquals("Hidden", runBlocking { course.enrollment(student) }.get("course.visibility"))
        // The settings screen is replaced by the course list, whose name comes from the course
        // data rather than from the settings form.
        rules.compose.activity.setContent {
            WissenTheme {
                CourseListRoute(
                    onNavigateToProfile = {}, onNavigateToNotifications = {}, onNavigateToCreateCourse = {},
                    onNavigateToCourseContent = {}, onNavigateToVerifyPhoneNumber = {},
                )
            }
        }
        waitFor { rules.compose.onAllNodes(hasText("Linear Algebra")).fetchSemanticsNodes().isNotEmpty() }
    }
}
