/*
 * Drives a course's trash screen end to end. Two folders are created and moved to trash, and the
 * screen lists them. Restoring one publishes it and drops it from the list, and deleting the other
 * permanently leaves the trash empty. Each step is checked both in the UI, by text lookups, and in
 * the folder documents, through state. Everything is polled through waitFor, which idles compose
 * before each check.
 */
package com.alnovex.ospace.app.courses.trash

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.awaitSuccess
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.trash.navigation.CourseTrashRoute
import com.alnovex.ospace.app.courses.presentation.trash.navigation.courseTrashScreen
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

/** A course's trash: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CourseTrashScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var folders: CourseFolderRepository

    @Before
    fun setUp() {
        // Fills the injected fields before any test body uses them.
        rules.hilt.inject()
    }

    /**
     * Reads strings from the app's resources, so the checks follow the displayed texts.
     */
    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Idles compose inside every poll so database-driven updates reach the tree before condition
     * runs. Gives up after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /** Opens the options sheet of the [index]th row of the list. */
    private fun options(index: Int) {
        // Clicks the index-th more-options button, then waits until the sheet shows its restore
        // entry.
        rules.compose.onAllNodesWithContentDescription(text(R.string.show_more_options))[index].performClick()
        waitFor { shown(text(R.string.restore_from_trash)) }
    }

    /**
     * Only checks existence without asserting, so it can be polled inside waitFor.
     */
    private fun shown(value: String) = rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listRestoreAndDeletePermanently() {
        val course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
        val ids = runBlocking {
            val courseId = course.createCourse()
            // Each folder goes to "root" for the "all" tag and must be created with Success(Unit).
            listOf("Week 1", "Week 2").forEach { name ->
                assertEquals(Either.Success(Unit), folders.createFolder(course.teacher, courseId, CreateFolderRequest(name, "", "root", listOf("all"))))
            }
            // Waits until the listing shows both folders, since creating and listing are separate
            // calls.
            val created = folders.getCourseFoldersFlow(courseId, "root", listOf("all")).awaitSuccess { it.size == 2 }
            // Moves both folders to trash as the teacher.
            created.forEach { folders.changeFolderAvailabilityStatus(course.teacher, courseId, it.id, EntityUserStatus.InTrash) }
            // Name to id, so later checks can read each folder's document by its name.
            created.associate { it.name to it.id }
        }
        // Reads status.userStatus.state from the folder's document in a blocking call, so it can
        // be polled, e.g. "Published" after a restore.
        fun state(name: String) = runBlocking {
            db.collection("Courses").document(course.courseId).collection("CourseFolders").document(ids.getValue(name)).get().await()
                .get("status.userStatus.state")
        }
        rules.compose.activity.setContent {
            WissenTheme {
                NavHost(rememberNavController(), startDestination = CourseTrashRoute(course.courseId)) {
                    courseTrashScreen(onNavigateBack = {})
                }
            }
        }
        waitFor { shown("Week 1") && shown("Week 2") }

        // The order of the rows is not fixed, so the restored folder is identified from the
        // database, not from its position.
        options(0)
        rules.compose.onNodeWithText(text(R.string.restore_from_trash)).performClick()
        // Exactly one folder must be Published, and the "Item restored" text must be shown.
        waitFor { ids.keys.count { state(it) == "Published" } == 1 && shown("Item restored") }
        val restored = ids.keys.single { state(it) == "Published" }
        val other = ids.keys.single { it != restored }
        // The restored folder leaves the list while the other remains.
        waitFor { !shown(restored) && shown(other) }

        // The remaining folder is now the only row, so index 0 is it.
        options(0)
        rules.compose.onNodeWithText(text(R.string.delete_permanently)).performClick()
        // The other folder ends as PermanentlyDeleted, and the screen shows its empty-trash text.
        waitFor { state(other) == "PermanentlyDeleted" && shown(text(R.string.trash_is_empty)) }
    }
}
