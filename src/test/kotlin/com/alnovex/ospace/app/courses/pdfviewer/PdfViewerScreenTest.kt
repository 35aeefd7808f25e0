/*
 * Opens the PDF viewer through the app's own navigation builder under Robolectric, with
 * ShadowPdfProcessor installed as a shadow and also used to build test PDFs. CourseFileFixture
 * puts a course file and its configurations on the backend. show hosts the route, takes the
 * PdfViewerViewModel that Hilt creates for the back stack entry, and starts collecting its uiState
 * into states. awaitState advances the main looper in 10 ms steps until the last collected state
 * matches, so work the view model schedules on the main thread keeps moving. Tests cover a fresh
 * download, a cache hit with nothing uploaded, a file that can't be fetched, and missing
 * configurations.
 */
package com.alnovex.ospace.app.courses.pdfviewer

import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.repositories.CacheDownloader
import com.alnovex.ospace.app.courses.data.utils.courseFileConfigs
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.PdfViewerRoute
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.pdfViewerScreen
import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerState
import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Viewing a PDF (job 1.18) on the app's Hilt graph and the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, shadows = [ShadowPdfProcessor::class])
class PdfViewerScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var storage: FirebaseStorage
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var files: CourseFileRepository
    @Inject lateinit var localSession: LocalSessionManager
    @Inject lateinit var cacheDownloader: CacheDownloader

    private lateinit var fixture: CourseFileFixture
    /**
     * The collector appends to this list and awaitState reads it, so the list is synchronized.
     */
    private val states = Collections.synchronizedList(ArrayList<PdfViewerState>())
    /**
     * Unconfined runs the collector on whichever thread emits. The scope is cancelled after each
     * test so collection stops.
     */
    private val watcher = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        rules.hilt.inject()
        // The fixture needs the injected instances, so it is built only after inject.
        fixture = CourseFileFixture(auth, db, storage, courses, enrollments, participants, files, localSession)
    }

    @After
    fun tearDown() {
        watcher.cancel()
    }

    /** A PDF of [pages] pages, padded so that it downloads in several buffers. */
    private fun pdf(pages: Int) = ShadowPdfProcessor.pdf(pages) + "%${"x".repeat(100)}\n".repeat(400).toByteArray()

    /** Shows the viewer through the app's navigation builder; returns its view model. */
    private fun show(file: CourseFileOnStandIn): PdfViewerViewModel {
        // model is assigned during composition from the current back stack entry, so the view
        // model is the one scoped to the route, as in the app.
        var model: PdfViewerViewModel? = null
        rules.compose.activity.setContent {
            WissenTheme {
                val nav = rememberNavController()
                NavHost(nav, startDestination = PdfViewerRoute("Lecture.pdf", file.courseId, file.teacher, file.fileId, file.storageFileId)) {
                    pdfViewerScreen(onNavigateBack = {})
                }
                val entry by nav.currentBackStackEntryAsState()
                entry?.let { model = hiltViewModel<PdfViewerViewModel>(it) }
            }
        }
        // After idling, the entry exists and model has been assigned; the !! fails the test if it
        // has not.
        rules.compose.waitForIdle()
        // Collection starts only after composition. awaitState looks only at the most recent
        // state.
        return model!!.also { vm -> watcher.launch { vm.uiState.collect { states += it } } }
    }

    private fun awaitState(predicate: (PdfViewerState) -> Boolean): PdfViewerState {
        var passed = 0
        // Each round advances the main looper by 10 ms and sleeps 2 ms of real time for work on
        // other threads. passed counts looper time, so the limit is 20 000 ms, about 2 000 rounds.
        while (states.lastOrNull()?.let(predicate) != true) {
            // On timeout, the message lists every state seen, with Downloaded shortened to its
            // page count.
            if (passed > 20_000) throw AssertionError("states: ${states.map { if (it is PdfViewerState.Downloaded) "Downloaded(${it.images.size})" else it.toString() }}")
            // the main looper's time passes, as on a device
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
            passed += 10
        }
        return states.last()
    }

    @Test
    fun downloadsRendersThePagesCachesThemAndTintsInEyeMode() {
        val file = runBlocking { fixture.courseFile("application/pdf", ".pdf", pdf(pages = 3)) }
        show(file)
        val downloaded = awaitState { it is PdfViewerState.Downloaded } as PdfViewerState.Downloaded
        assertEquals(3, downloaded.images.size)
        // Each rendered page is expected to be 400 wide and 600 high.
        assertEquals(400 to 600, downloaded.images[0].width to downloaded.images[0].height)
        // the watermark names the student as the course knows them
        assertEquals("Sam", downloaded.watermark)
        // The bytes are cached under documents as storageFileId.pdf, the same key the cached-file
        // test writes to.
        assertTrue(cacheDownloader.isCached("documents", "${file.storageFileId}.pdf"))
        rules.compose.waitUntil(5_000) {
            rules.compose.onAllNodesWithContentDescription("PDF Page").fetchSemanticsNodes().isNotEmpty()
        }

        // eye mode
        rules.compose.onNode(isToggleable()).assertIsOff().performClick()
        rules.compose.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun aCachedPdfOpensWithoutTheBackend() {
        // bytes = null leaves storage without the file, so only the cache can supply it.
        val file = runBlocking { fixture.courseFile("application/pdf", ".pdf", bytes = null) }
        // what an earlier opening left in the cache; the file was never uploaded
        val cached = cacheDownloader.get("documents", "${file.storageFileId}.pdf")!!
        // Creates the cache folders, which may not exist yet, before writing the PDF where the
        // viewer looks for it.
        cached.parentFile!!.mkdirs()
        cached.writeBytes(pdf(pages = 2))
        show(file)

        val downloaded = awaitState { it is PdfViewerState.Downloaded } as PdfViewerState.Downloaded
        assertEquals(2, downloaded.images.size)
        // Reading from the cache must not pass through any error state on the way to Downloaded.
        assertTrue(states.none { it is PdfViewerState.Error })
    }

    @Test
    fun aFileThatCannotBeHadShowsWhy() {
        // Nothing is uploaded and nothing is cached, so loading fails and the viewer shows its
        // error text.
        val file = runBlocking { fixture.courseFile("application/pdf", ".pdf", bytes = null) }
        show(file)
        awaitState { it is PdfViewerState.Error }
        rules.compose.onNodeWithText("Couldn't reach the file").assertExists()
    }

    @Test
    fun missingConfigurationsShowWhy() {
        val file = runBlocking {
            fixture.courseFile("application/pdf", ".pdf", pdf(pages = 1)).also {
                // a file whose configurations document is gone
                db.courseFileConfigs(it.courseId, it.fileId).delete().await()
            }
        }
        show(file)
        awaitState { it is PdfViewerState.Error }
        rules.compose.onNodeWithText("Couldn't get file configs").assertExists()
    }
}
