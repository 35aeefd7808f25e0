/*
 * Tests the screens reached from the Me overview, each shown on its own with Hilt injecting the
 * Room database and the AuthRepository. The downloads test writes courses and files straight into
 * Room, then checks the list, the expiry texts, opening a video and removal against both the UI
 * and the DAO. The change-password tests fill the form repeatedly, first to trip each local check,
 * then the server-side ones, and finally check which password the account still accepts. waitFor
 * polls the count of matching nodes, so a test can wait for a text to appear or, with a count of
 * 0, to disappear.
 */
package com.alnovex.ospace.app.me

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.entities.CourseEntity
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.me.presentation.changepassword.ChangePasswordRoute
import com.alnovex.ospace.app.me.presentation.downloads.DownloadsRoute
import com.alnovex.ospace.app.me.presentation.notifications.NotificationsListRoute
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.auth
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Me screens behind the overview: offline downloads, change password, notifications. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class MeScreensTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var database: CourseLocalDatabase

    @Before
    fun setUp() {
        rules.hilt.inject()
    }

    /**
     * Counts nodes instead of asserting one, so count 0 waits until the matching text is gone.
     */
    private fun waitFor(matcher: SemanticsMatcher, count: Int = 1) = rules.compose.waitUntil(10_000) {
        rules.compose.onAllNodes(matcher).fetchSemanticsNodes().size == count
    }

    private fun waitForText(text: String, count: Int = 1) = waitFor(hasText(text), count)

    // ------------------------------------------------------------------ downloads

    private fun file(id: String, name: String, mimeType: String, saved: Boolean, savedAt: Long?) = FileEntity(
        id = id, storageFileId = "storage-$id", name = name, description = "", courseId = "c1", url = "",
        mimeType = mimeType, isSavedForOfflineView = saved, savedForOfflineAt = savedAt, updatedAt = 1
    )

    @Test
    fun downloadsListTheSavedFilesOpenVideosAndDeleteOnClick() {
        // Read once, so both saved times are measured from the same instant.
        val now = System.currentTimeMillis()
        val fileDao = database.fileDao()
        // DAO calls run on Dispatchers.IO, not on the test thread, which under Robolectric is the
        // main thread.
        runBlocking(Dispatchers.IO) {
            // Clears rows other tests may have left in the injected database, so only the files
            // below are listed.
            database.clearAllTables()
            // The course title gives the "Course: Kotlin basics" lines, and teacher-1 ends up in
            // the VideoPlayerRoute.
            database.courseDao().insertCourse(CourseEntity("c1", "teacher-1", "Kotlin basics", "", 1))
            // Saved one second ago: seven days minus one second leaves six whole days, hence
            // "Expires in 6 days".
            fileDao.insertFile(file("f1", "Lecture 1.mp4", "video/mp4", saved = true, savedAt = now - 1_000))
            fileDao.insertFile(file("f2", "Slides.pdf", "application/pdf", saved = true, savedAt = now - TimeUnit.DAYS.toMillis(8)))
            // Not saved for offline, so the downloads list leaves it out.
            fileDao.insertFile(file("f3", "Not kept.mp4", "video/mp4", saved = false, savedAt = null))
        }
        val opened = mutableListOf<VideoPlayerRoute>()
        rules.compose.setContent {
            WissenTheme { DownloadsRoute(onNavigateBack = {}, onNavigateToVideoPlayer = { opened += it }) }
        }

        waitForText("Lecture 1.mp4")
        rules.compose.onNodeWithText("Slides.pdf").assertExists()
        rules.compose.onNodeWithText("Not kept.mp4").assertDoesNotExist()
        rules.compose.onNodeWithText("Expires in 6 days").assertExists()
        // saved eight days ago: past the seven-day cache
        rules.compose.onNodeWithText("Expired, save it again to watch offline").assertExists()
        // Only the two saved files show a course line.
        rules.compose.onAllNodes(hasText("Course: Kotlin basics")).fetchSemanticsNodes().let { assertEquals(2, it.size) }

        // a video opens the player with its course, instructor and files; a PDF opens nothing
        rules.compose.onNodeWithText("Lecture 1.mp4").performClick()
        rules.compose.onNodeWithText("Slides.pdf").performClick()
        rules.compose.waitForIdle()
        // The route takes the course, its teacher, the file id and its storage id. There is only
        // one entry because clicking the PDF opened nothing.
        assertEquals(listOf(VideoPlayerRoute("c1", "teacher-1", "f1", "storage-f1")), opened)

        // Each row has its own remove button, so the one under the video's text is chosen.
        rules.compose.onNode(hasContentDescription("Remove download") and hasAnyAncestor(hasText("Lecture 1.mp4")))
            .performClick()
        waitForText("Lecture 1.mp4", count = 0)
        rules.compose.onNodeWithText("Slides.pdf").assertExists()
        runBlocking(Dispatchers.IO) {
            // Removing deletes the file row, not just its offline flag, and the PDF stays the one
            // offline file.
            assertNull(fileDao.getFileById("f1"))
            assertEquals(1, fileDao.getOfflineFilesCount())
        }

        // Only one remove button is left, so no ancestor filter is needed.
        rules.compose.onNode(hasContentDescription("Remove download")).performClick()
        waitForText("No downloads yet")
        runBlocking(Dispatchers.IO) { assertEquals(0, fileDao.getOfflineFilesCount()) }
    }

    // ------------------------------------------------------------------ change password

    private val submit = hasText("Change Password") and hasClickAction()

    /**
     * Replacement clears the field first, so each fill starts from empty and does not append to
     * the last attempt.
     */
    private fun type(field: String, text: String) = rules.compose.onNodeWithText(field).performTextReplacement(text)

    /**
     * submit also needs a click action, which picks the button out from other nodes with the same
     * text.
     */
    private fun fill(current: String, new: String, confirm: String) {
        type("Current Password", current)
        type("New Password", new)
        type("Confirm Password", confirm)
        rules.compose.onNode(submit).performClick()
    }

    @Test
    fun changePasswordChecksTheFormAndTheOldPasswordThenChangesIt() {
        // Signs up and signs in the account whose current password is Secret12.
        runBlocking {
            val device = UserDevice.fromMetadata(DeviceMetadata("device-1", "Brand", "35", "Phone", null, DeviceType.Android))
            assertEquals(
                Either.Success(Unit),
                authRepository.signUpWithEmailAndPassword("Ana Lopez", "ana.lopez", "ana@mail.example", "Secret12", device)
            )
        }
        var backs = 0
        rules.compose.setContent { WissenTheme { ChangePasswordRoute(onNavigateBack = { backs++ }) } }

        // Submitting the empty form fails the first check.
        rules.compose.onNode(submit).performClick()
        waitForText("Password can't be empty")

        // Six characters is under the eight-character minimum. The empty-password error is
        // replaced, not added to.
        fill("Secret12", "Short1", "Short1")
        waitForText("Password must be at least 8 characters long")
        rules.compose.onNodeWithText("Password can't be empty").assertDoesNotExist()

        // Long enough, but all lowercase letters, so the strength check fails.
        fill("Secret12", "alllowercase", "alllowercase")
        waitForText("The password is not strong enough")

        // New and confirmation differ only in the last digit.
        fill("Secret12", "NewSecret34", "NewSecret35")
        waitForText("Passwords do not match")

        // the backend checks the old password
        fill("Wrong123", "NewSecret34", "NewSecret34")
        waitForText("Wrong password")

        // the backend disabled the account meanwhile
        FirebaseStandIn.disableUser("ana@mail.example")
        fill("Secret12", "NewSecret34", "NewSecret34")
        waitForText("This account is banned")
        FirebaseStandIn.disableUser("ana@mail.example", disabled = false)
        assertEquals(0, backs)

        fill("Secret12", "NewSecret34", "NewSecret34")
        // Success navigates back exactly once and shows a toast.
        rules.compose.waitUntil(10_000) { backs == 1 }
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())

        // the account now takes the new password only
        Firebase.auth.signOut()
        // runCatching around runBlocking catches the exception the sign-in with the old password
        // raises.
        val old = runCatching { runBlocking { Firebase.auth.signInWithEmailAndPassword("ana@mail.example", "Secret12").await() } }
        assertTrue(old.exceptionOrNull() is FirebaseAuthInvalidCredentialsException)
        runBlocking { Firebase.auth.signInWithEmailAndPassword("ana@mail.example", "NewSecret34").await() }
    }

    @Test
    fun changePasswordWithoutASignedInUserSaysTheAccountIsGone() {
        var backs = 0
        rules.compose.setContent { WissenTheme { ChangePasswordRoute(onNavigateBack = { backs++ }) } }
        // No account was signed up in this test, so the screen finds no current user and shows the
        // deleted-account error.
        fill("Secret12", "NewSecret34", "NewSecret34")
        waitForText("This account was deleted")
        assertEquals(0, backs)
    }

    // ------------------------------------------------------------------ notifications

    @Test
    fun notificationsListShowsAndGoesBack() {
        var backs = 0
        rules.compose.setContent { WissenTheme { NotificationsListRoute(onNavigateBack = { backs++ }) } }
        waitForText("Notifications")
        // The back arrow is found by its content description; one click has to call onNavigateBack
        // once.
        rules.compose.onNodeWithContentDescription("Go back").performClick()
        rules.compose.waitForIdle()
        assertEquals(1, backs)
    }
}
