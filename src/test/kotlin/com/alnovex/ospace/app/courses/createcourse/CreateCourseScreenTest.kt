/*
 * Shows CreateCourseRoute directly and walks the course name, then the description, through each
 * validation error in turn. Each error is triggered by the control labelled with the create_course
 * content description. The Courses collection is read to show that nothing is written until both
 * fields pass, and that one course with the signed-up instructor is written afterwards. A second
 * test deletes the user's profile document so the backend refuses, and its own message is shown.
 * Success is seen only through the onNavigateBack counter.
 */
package com.alnovex.ospace.app.courses.createcourse

import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.presentation.createcourse.CreateCourseRoute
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

/** Create a course: the dialog's screen on the app's Hilt graph and the stand-in's createNewCourse. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CreateCourseScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore

    private var wentBack = 0

    @Before
    fun setUp() {
        rules.hilt.inject()
        // A fixed ANDROID_ID is put in place in setUp, before show() composes anything that might
        // read it.
        Settings.Secure.putString(rules.compose.activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d860")
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Unlike the resource-based helpers, this matches the field by its literal label text.
     */
    private fun type(label: String, value: String) =
        rules.compose.onNodeWithText(label).performScrollTo().performTextReplacement(value)

    /**
     * The create action is found by content description rather than visible text.
     */
    private fun create() = rules.compose.onNodeWithContentDescription(text(R.string.create_course)).performClick()

    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Each call replaces the activity's content with a fresh route and view model.
     */
    private fun show() = rules.compose.activity.setContent {
        WissenTheme { CreateCourseRoute(onNavigateBack = { wentBack++ }) }
    }

    /**
     * Reads info.name from every course document. Documents without an info map or a string name
     * yield null, and an empty list means no course exists.
     */
    private fun courseNames(): List<String?> = runBlocking {
        db.collection("Courses").get().await().documents.map { (it.get("info") as? Map<*, *>)?.get("name") as? String }
    }

    @Test
    fun createACourseWithinTheNameAndDescriptionLimits() {
        val uid = runBlocking { StandInUsers(auth, db).signUp("teacher") }
        show()

        // With both fields empty, the name is checked first, so the name error is shown before any
        // description error.
        create()
        waitForText(text(R.string.error_validate_course_name_cant_be_empty))

        // A 3-character name is too short and a 31-character one is too long. The 13-character
        // "Kotlin Basics" is accepted, which moves validation on to the description.
        type("Course Name", "Kot")
        create()
        waitForText(text(R.string.error_validate_course_name_too_short))

        type("Course Name", "K".repeat(31))
        create()
        waitForText(text(R.string.error_validate_course_name_too_long))

        type("Course Name", "Kotlin Basics")
        create()
        waitForText(text(R.string.error_validate_course_description_cant_be_empty))

        // A 9-character description is too short and 221 characters is too long. The 32-character
        // text used later passes.
        type("Course Description", "Too short")
        create()
        waitForText(text(R.string.error_validate_course_description_too_short))

        type("Course Description", "D".repeat(221))
        create()
        waitForText(text(R.string.error_validate_course_description_too_long))
        // None of the six refused attempts wrote a course.
        assertEquals(emptyList<String?>(), courseNames())

        type("Course Description", "Variables, functions and classes")
        create()
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); wentBack == 1 }
        assertEquals(listOf("Kotlin Basics"), courseNames())
        val course = runBlocking { db.collection("Courses").get().await().documents.single() }
        // The course's instructor id is the uid that signUp returned, so the signed-up account is
        // recorded as the creator.
        assertEquals(uid, (course.get("instructor") as Map<*, *>)["id"])
    }

    @Test
    fun aServerErrorIsShownAndNothingIsCreated() {
        // an account whose profile is gone: the backend refuses with its own message
        val uid = runBlocking { StandInUsers(auth, db).signUp("ghost") }
        // Only the profile document is removed; the auth account from signUp remains.
        runBlocking { db.collection("Users").document(uid).delete().await() }
        show()

        type("Course Name", "Kotlin Basics")
        type("Course Description", "Variables, functions and classes")
        create()
        // The backend's own text is shown as is, and the screen doesn't navigate back.
        waitForText("Your user profile was not found.")
        assertEquals(0, wentBack)
        assertEquals(emptyList<String?>(), courseNames())
    }
}
