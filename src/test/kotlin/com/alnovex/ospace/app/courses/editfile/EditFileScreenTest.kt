/*
 * Drives the edit-file screen end to end. Setup signs up a teacher, saves a local session, creates
 * a course and a video file with every protection off, then finds the file's id through the files
 * flow. The screen is hosted in a NavHost that starts at that file's route, and the helpers find
 * fields by their string-resource labels. The test checks that an over-long name is refused
 * without navigating back, then edits the info and every setting, saves, and reads the file and
 * its configuration back through the repository.
 */
package com.alnovex.ospace.app.courses.editfile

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
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlaySettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.HeadphoneSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.EditFileRoute
import com.alnovex.ospace.app.courses.presentation.editfile.navigation.editFileScreen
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

/** Edit a file's info and settings: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class EditFileScreenTest {
    /**
     * Supplies the rule chain, the Hilt rule used to inject the fields, and the Compose rule whose
     * activity hosts the screen.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var files: CourseFileRepository

    /**
     * Counts calls to onNavigateBack. It stays 0 after a refused save and reaches 1 after a
     * successful save.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        // Must run before the test body touches auth, db or the repositories. JUnit rules wrap
        // @Before, so the Hilt rule is already active here.
        rules.hilt.inject()
    }

    /**
     * Resolves labels through the activity's resources. args fill format placeholders, such as the
     * 255 in the length error.
     */
    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /**
     * performTextReplacement clears the loaded value before typing, so the field ends up holding
     * exactly the given value.
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    /**
     * Scrolls first so nodes below the visible area can receive the click.
     */
    private fun click(label: Int) = rules.compose.onNodeWithText(text(label)).performScrollTo().performClick()

    /** The floating save button (its label is not merged into the button's node). */
    private fun save() = rules.compose.onNodeWithText(text(R.string.save_changes), useUnmergedTree = true).performClick()

    /**
     * Polls for up to 10 seconds and idles Compose on each round, so repository results and
     * recomposition settle before the node check.
     */
    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Every protection is disabled, but each group keeps fixed choices and its own exception tag.
     * The final asserts can then show which fields the screen changed and which it kept.
     */
    private val noProtection = FileConfigurations(
        WatermarkSettings(
            false, WatermarkText.ParticipantInCourseName, WatermarkText.ParticipantUsername, WatermarkPosition.CenterCenter,
            WatermarkSize.Large, 0.5, -35.0, TagsRestrictions(true, listOf("no_watermark"))
        ),
        AudioOverlaySettings(false, WatermarkText.ParticipantInCourseName, WatermarkText.ParticipantUsername, AudioOverlayInterval.Long, TagsRestrictions(true, listOf("no_audio_overlay"))),
        HeadphoneSettings(false, false, TagsRestrictions(true, listOf("no_headphones"))),
    )

    @Test
    fun editAVideosInfoAndSettings() {
        val (courseId, fileId) = runBlocking {
            val teacher = StandInUsers(auth, db).signUp("teacher")
            sessions.saveSession(teacher, "session-1")
            val courseId = createCourse(courses, enrollments, teacher, "Course").course.id
            // The file sits in the root folder, is viewable by the "all" tag, and starts with the
            // noProtection configuration.
            val request = CreateFileRequest("Intro", "", "sum-intro", "video/mp4", 4, "root", listOf("all"), noProtection)
            // createNewFile returns the storage file id rather than the file's own id; the listing
            // below maps one to the other.
            val storageFileId = (files.createNewFile(teacher, courseId, teacher, request) as Either.Success).value
            // Waits until the root listing contains that storage id. single then requires the root
            // to hold exactly one file.
            courseId to files.getCourseFilesFlow(courseId, "root", null)
                .awaitSuccess { list -> list.any { it.storageFileId == storageFileId } }.single().id
        }
        rules.compose.activity.setContent {
            WissenTheme {
                // The screen opens directly on the route carrying the ids of the file created
                // above.
                NavHost(rememberNavController(), startDestination = EditFileRoute(courseId = courseId, fileId = fileId)) {
                    editFileScreen(onNavigateBack = { wentBack++ })
                }
            }
        }
        // The file's name appearing shows that the screen has loaded the file.
        waitForText("Intro")

        // a name over the limit shows the too-long message with the limit
        type(R.string.file_name, "n".repeat(256))
        save()
        waitForText(text(R.string.error_validate_file_name_too_long, 255))
        // A refused save must not navigate back.
        assertEquals(0, wentBack)

        type(R.string.file_name, "Introduction")
        type(R.string.file_description, "The first lecture")
        click(R.string.web_participants_only)
        // These clicks enable the watermark at bottom end, the audio overlay with the very short
        // interval, and both headphone options.
        click(R.string.watermark)
        click(R.string.watermark_bottom_end)
        click(R.string.audio_overlay)
        click(R.string.audio_overlay_interval_very_short)
        click(R.string.headphone_only)
        click(R.string.mic_required)
        save()
        // A successful save is recognised by a single back navigation, after which the toast is
        // checked.
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); wentBack == 1 }
        assertEquals(text(R.string.changes_saved), ShadowToast.getTextOfLatestToast())

        runBlocking {
            // Reads go through the repository rather than the screen, so they reflect what was
            // persisted.
            val file = (files.getCourseFile(courseId, fileId) as Either.Success).value
            assertEquals("Introduction", file.name)
            assertEquals("The first lecture", file.description)
            // The participants-only-on-web choice replaced the "all" tag with a platform tag and
            // the instructor role tag.
            assertEquals(listOf("platform:web", "role:instructor"), file.viewableByTags)
            val config = (files.getFileConfigurations(courseId, fileId) as Either.Success).value
            // Only isEnabled and position differ from noProtection, which shows the other
            // watermark choices survived the edit.
            assertEquals(noProtection.watermarkSettings.copy(isEnabled = true, position = WatermarkPosition.BottomEnd), config.watermarkSettings)
            // Likewise, only isEnabled and interval changed for the audio overlay.
            assertEquals(noProtection.audioOverlaySettings.copy(isEnabled = true, interval = AudioOverlayInterval.VeryShort), config.audioOverlaySettings)
            // Both headphone flags are now true, while the exception list stays as it was created.
            assertEquals(HeadphoneSettings(true, true, TagsRestrictions(true, listOf("no_headphones"))), config.headphoneSettings)
        }
    }
}
