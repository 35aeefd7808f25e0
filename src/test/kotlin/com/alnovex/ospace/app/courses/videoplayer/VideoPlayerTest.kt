/*
 * Each test builds a course file through CourseFileFixture and opens the player on its own route,
 * with the view model taken from the back stack entry. It then moves device time forward in 10 ms
 * steps while it flips AppSession flags or writes Firestore documents. Results are checked three
 * ways: through the view model's uiState and its ExoPlayer, through text on screen, and through
 * the Firestore documents that hold views and billing. The fields current and currentFile are read
 * only by the timeout message. The last test builds a SimpleCache by hand to check eviction
 * without the player.
 */
package com.alnovex.ospace.app.courses.videoplayer

import android.speech.tts.TextToSpeech
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.data.utils.userBandwidthState
import com.alnovex.ospace.app.common.data.utils.userPlanLimitStatus
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.OfflineAwareCacheEvictor
import com.alnovex.ospace.app.courses.data.awaitSuccess
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFilesFlowUseCase
import com.alnovex.ospace.app.courses.pdfviewer.CourseFileFixture
import com.alnovex.ospace.app.courses.pdfviewer.CourseFileOnStandIn
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.videoPlayerScreen
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.PlaybackSpeed
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.PlaybackStatus
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.VideoPlayerUiIntent
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.VideoPlayerViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Playing a course video (job 1.17) on the app's Hilt graph and the stand-in backend. The media
 * is a 30 s PCM WAV stored as the video's original: ExoPlayer loads and parses it over the
 * stand-in's HTTP server; Robolectric lists no decoder, so no renderer is enabled and the player
 * runs on its own clock, which is what the view model drives and tells (state, position, speed).
 * The session conditions (headphones, recording, network, ...) are set on AppSession, as the
 * app's broadcast receivers do on a device.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class VideoPlayerTest {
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
    @Inject lateinit var getCourseFiles: GetCourseFilesFlowUseCase
    @Inject lateinit var localDatabase: CourseLocalDatabase
    @Inject lateinit var appSession: AppSession

    /**
     * Built in setUp from the injected repositories; every test gets its course file from it.
     */
    private lateinit var fixture: CourseFileFixture
    /**
     * Set by show and read only by advanceUntil's failure message, together with currentFile.
     */
    private var current: VideoPlayerViewModel? = null
    private var currentFile: CourseFileOnStandIn? = null

    @Before
    fun setUp() {
        rules.hilt.inject()
        fixture = CourseFileFixture(auth, db, storage, courses, enrollments, participants, files, localSession)
        // Every test starts online; the network and offline tests turn this off themselves.
        appSession.isNetworkConnected.value = true
    }

    /** The course video on the stand-in, listed once by the student (which keeps its local row). */
    private fun video(configurations: FileConfigurations = fixture.configurations(), maxViews: Int = 3) = runBlocking {
        // The WAV bytes are stored under a video/mp4 type and an .mp4 name; maxViews caps the
        // views the student may record, and the watch-count test sets it to 1.
        fixture.courseFile("video/mp4", ".mp4", WAV, configurations, maxViews).also { file ->
            // the backend keeps the instructor's bandwidth state
            db.userBandwidthState(file.teacher).set(mapOf("usage" to 0L)).await()
            // Waits until the listing holds this file; the offline tests later call
            // getFileById(...)!! on that local row, which needs it to exist.
            getCourseFiles(file.courseId, "root", listOf("all")).awaitSuccess { list -> list.any { it.id == file.fileId } }
        }
    }

    /** Shows the player through the app's navigation builder; returns its view model. */
    private fun show(file: CourseFileOnStandIn): VideoPlayerViewModel {
        // Assigned inside composition; it stays null until the NavHost has a back stack entry.
        var model: VideoPlayerViewModel? = null
        rules.compose.activity.setContent {
            WissenTheme {
                val nav = rememberNavController()
                NavHost(nav, startDestination = VideoPlayerRoute(file.courseId, file.teacher, file.fileId, file.storageFileId)) {
                    videoPlayerScreen(onNavigateBack = {})
                }
                val entry by nav.currentBackStackEntryAsState()
                // Asking Hilt for the view model with the back stack entry as owner returns the
                // instance the screen uses, so intents sent here reach the screen.
                entry?.let { model = hiltViewModel<VideoPlayerViewModel>(it) }
            }
        }
        // Composition must have run before model is read, or the !! below would throw.
        rules.compose.waitForIdle()
        current = model
        currentFile = file
        return model!!
    }

    /** Lets the device's time pass in 10 ms steps (the player's thread and the main looper) until [condition]. */
    private fun advanceUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        // Counts device time, not wall time: each step moves the main looper 10 ms and sleeps 2 ms
        // of real time so the player's own thread can progress. With the default 20,000 ms that is
        // about 2,000 steps before failing.
        var passed = 0L
        while (!condition()) {
            // The condition is checked before each step, so one already true costs no time; the
            // failure reports the last ui state, playWhenReady and the billed usage.
            if (passed > timeoutMs) fail(
                "not reached in $timeoutMs ms of device time: ${current?.uiState?.value} " +
                    "playWhenReady=${current?.player?.playWhenReady} billed=${currentFile?.let { billed(it) }}"
            )
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
            passed += 10
        }
    }

    /**
     * The same steps with no condition: 500 ms is 50 steps, and a value that is not a multiple of
     * 10 is rounded up, so 15 gives 2 steps.
     */
    private fun advanceBy(ms: Long) {
        var passed = 0L
        while (passed < ms) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
            passed += 10
        }
    }

    /**
     * Ready alone is not enough: the duration must also be known to at least one whole second (30
     * for WAV).
     */
    private fun VideoPlayerViewModel.awaitReady() = advanceUntil {
        uiState.value.playerState.playbackStatus == PlaybackStatus.Ready && uiState.value.playerState.totalDuration.inWholeSeconds > 0
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Counts the student's view documents for this file in the enrollment's EnrollmentFilesViews;
     * views of other files in the same course are filtered out.
     */
    private fun views(file: CourseFileOnStandIn) = runBlocking {
        db.collection("Users").document(file.student).collection("UserEnrollments").document(file.courseId)
            .collection("EnrollmentFilesViews").get().await().documents.filter { it.get("fileId") == file.fileId }.size
    }

    private fun billed(file: CourseFileOnStandIn) = runBlocking {
        // A missing usage reads as 0, which is also what video() sets before each test.
        db.userBandwidthState(file.teacher).get().await().getLong("usage") ?: 0L
    }

    @Test
    fun playsTheVideoWithWatermarkAudioOverlaySpeedSeekAndBilling() {
        val file = video(fixture.configurations(watermark = true, audioOverlay = true))
        val model = show(file)
        model.awaitReady()
        val state = model.uiState.value

        // The URL points at the local HTTP server, so this playback goes over the network path.
        assertTrue(state.videoUrl.startsWith("http://127.0.0.1:"))
        assertTrue(state.isAllowedToPlay)
        assertTrue(model.player.playWhenReady)
        // The 30 s comes from the WAV header: 240,000 samples at 8,000 per second.
        assertEquals(30L, state.playerState.totalDuration.inWholeSeconds)
        // the participant's watermark (in-course name) over the video
        rules.compose.onNodeWithText("Sam").assertExists()

        // every byte from the network is billed to the instructor's plan, and the view is saved once
        advanceUntil { billed(file) >= WAV.size.toLong() }
        // isViewRecorded in the state is not enough; the Firestore document must exist too.
        advanceUntil { model.uiState.value.isViewRecorded && views(file) == 1 }
        // Half a second more with still one document shows the view is saved once, not on every
        // check.
        advanceBy(500)
        assertEquals(1, views(file))
        // single() fails when billing opened no session or more than one; that session's usage
        // must equal the running total.
        val session = runBlocking {
            db.userBandwidthState(file.teacher).collection("BandwidthUsageSessions").get().await().documents.single()
        }
        assertEquals(billed(file), session.getLong("usage"))

        // the audio overlay speaks the participant's phone number every 5% of the video while it plays
        advanceUntil { model.uiState.value.playerState.isPlaying }
        // 5% of 30 s is 1.5 s, so 1,600 ms of playing covers at least one spoken interval.
        advanceBy(1_600)
        assertEquals("2 0 1 2 3 4", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        // speed, chosen on the screen
        rules.compose.onNodeWithText(text(R.string.choose_speed), substring = true).performClick()
        rules.compose.onNodeWithText("1.5x").performClick()
        rules.compose.waitForIdle()
        // The player and the ui state must both carry the new speed.
        assertEquals(1.5f, model.player.playbackParameters.speed)
        assertEquals(PlaybackSpeed.Fast15x, model.uiState.value.playerState.playbackSpeed)

        // the seek bar, then two taps forward that make one seek of 20 s
        model.onIntent(VideoPlayerUiIntent.TogglePlayState)
        advanceUntil { !model.player.playWhenReady }
        model.onIntent(VideoPlayerUiIntent.SeekBarPositionChanged(5.seconds))
        model.onIntent(VideoPlayerUiIntent.SeekInteractionCompleted)
        advanceBy(400)
        assertNear(5_000, model.player.currentPosition)
        model.onIntent(VideoPlayerUiIntent.SeekForward)
        model.onIntent(VideoPlayerUiIntent.SeekForward)
        advanceBy(400)
        // 5,000 ms plus one combined seek of 20,000 ms gives 25,000.
        assertNear(25_000, model.player.currentPosition)
    }

    /**
     * Passes when the two differ by at most 100 ms, so 25,080 passes against 25,000 and 25,101
     * fails.
     */
    private fun assertNear(expected: Long, actual: Long) =
        assertTrue("$actual is not $expected", kotlin.math.abs(expected - actual) <= 100)

    @Test
    fun theWatchCountRefusesAnotherView() {
        val file = video(maxViews = 1)
        // One view is saved before opening, so with maxViews = 1 the count is already used up.
        runBlocking { assertEquals(Either.Success(Unit), enrollments.saveFileView(file.student, file.courseId, file.fileId, "earlier")) }
        val model = show(file)
        advanceUntil { !model.uiState.value.isLoading }
        rules.compose.waitForIdle()
        rules.compose.onNodeWithText(text(R.string.error_max_views_count)).assertExists()
        // With the view refused, no URL is handed to the player.
        assertEquals("", model.uiState.value.videoUrl)
    }

    @Test
    fun eachProtectionConditionStopsPlayback() {
        // Headphones and a microphone are required and setUp leaves both unset, so playback starts
        // blocked.
        val file = video(fixture.configurations(headphone = true, mic = true))
        val model = show(file)
        model.awaitReady()
        // Waits until both the state and the player have stopped, checks the message, then shows
        // that a toggle cannot start playback while blocked.
        fun blocked(message: Int) {
            advanceUntil { !model.uiState.value.isAllowedToPlay && !model.player.playWhenReady }
            rules.compose.onNodeWithText(text(message)).assertExists()
            model.onIntent(VideoPlayerUiIntent.TogglePlayState)
            advanceBy(50)
            assertFalse(model.player.playWhenReady)
        }
        // After permission returns a toggle resumes; isPlaying is also waited for, since
        // playWhenReady alone can be true while the player is not yet playing.
        fun play() {
            advanceUntil { model.uiState.value.isAllowedToPlay }
            model.onIntent(VideoPlayerUiIntent.TogglePlayState)
            advanceUntil { model.player.playWhenReady && model.uiState.value.playerState.isPlaying }
        }

        // With both missing, the headphone message is shown first; the microphone message appears
        // only once headphones connect.
        blocked(R.string.headphone_is_not_connected)
        appSession.isHeadphoneConnected.value = true
        blocked(R.string.microphone_is_not_connected)
        appSession.isMicrophoneConnected.value = true
        play()

        appSession.isRecording.value = true
        blocked(R.string.please_stop_recording)
        appSession.isRecording.value = false
        play()

        appSession.virtualDisplayExist.value = true
        // A virtual display gives the same message as recording.
        blocked(R.string.please_stop_recording)
        appSession.virtualDisplayExist.value = false
        play()

        appSession.isSpeakersOn.value = true
        blocked(R.string.turn_off_speakers)
        appSession.isSpeakersOn.value = false
        play()

        appSession.isHeadphoneConnected.value = false
        // With the wired headphones gone, a Bluetooth headset meets the headphone requirement.
        appSession.isBluetoothHeadsetConnected.value = true
        play()
    }

    @Test
    fun losingTheNetworkPausesAStreamedVideo() {
        val file = video()
        val model = show(file)
        model.awaitReady()
        advanceUntil { model.player.playWhenReady && model.uiState.value.playerState.isPlaying }
        appSession.isNetworkConnected.value = false
        advanceUntil { !model.player.playWhenReady }
        rules.compose.onNodeWithText(text(R.string.playing_from_network_error)).assertExists()
        appSession.isNetworkConnected.value = true
        // Reconnecting resumes playback and clears the network error.
        advanceUntil { model.player.playWhenReady && model.uiState.value.errorMessage == null }
    }

    @Test
    fun theBandwidthLimitHoldsTheOpeningAndStopsPlayback() {
        val file = video()
        // The limit is set before the screen opens, so the opening itself is held.
        runBlocking { db.userPlanLimitStatus(file.teacher).set(mapOf("isBandwidthLimitReached" to true)).await() }
        val model = show(file)
        advanceUntil { model.uiState.value.errorMessage != null }
        rules.compose.onNodeWithText(text(R.string.waiting_for_bandwidth)).assertExists()
        advanceBy(1_000)
        // After a second of waiting, nothing has loaded and no view has been recorded.
        assertEquals("", model.uiState.value.videoUrl)
        assertEquals(0, views(file))

        runBlocking { db.userPlanLimitStatus(file.teacher).set(mapOf("isBandwidthLimitReached" to false)).await() }
        // Lifting the limit lets the held opening go on without reopening the screen.
        model.awaitReady()
        advanceUntil { model.player.playWhenReady && model.uiState.value.isAllowedToPlay }

        runBlocking { db.userPlanLimitStatus(file.teacher).set(mapOf("isBandwidthLimitReached" to true)).await() }
        // Reaching the limit again during playback stops it and withdraws permission to play.
        advanceUntil { !model.player.playWhenReady && !model.uiState.value.isAllowedToPlay }
        rules.compose.onNodeWithText(text(R.string.error_no_enough_bandwidth_to_play_video)).assertExists()
        model.onIntent(VideoPlayerUiIntent.TogglePlayState)
        advanceBy(50)
        assertFalse(model.player.playWhenReady)
    }

    @Test
    fun savesForOfflineUpToTheLimitRemovesAndPlaysOfflineWithoutTheNetwork() {
        val file = video()
        val first = show(file)
        first.awaitReady()
        advanceUntil { first.uiState.value.cacheStatus.isCached }
        advanceUntil { billed(file) >= WAV.size.toLong() }

        // saved: billed again at the cache multiplier (0.2 of the content length)
        val beforeSaving = billed(file)
        rules.compose.onNodeWithText(text(R.string.save_offline)).performClick()
        advanceUntil { runBlocking { localDatabase.fileDao().getFileById(file.fileId)!!.isSavedForOfflineView } }
        advanceUntil { billed(file) >= beforeSaving + (WAV.size * 0.2).toLong() }
        rules.compose.onNodeWithText(text(R.string.remove_button_text)).performClick()
        advanceUntil { runBlocking { !localDatabase.fileDao().getFileById(file.fileId)!!.isSavedForOfflineView } }

        // at the limit of 12 offline files nothing more is saved
        runBlocking {
            // Twelve other rows in the same course, marked saved for offline, fill the limit, so
            // this file's save must be refused in both the database and the ui state.
            repeat(12) { i ->
                localDatabase.fileDao().insertFile(
                    FileEntity("other-$i", "s-$i", "Other $i", "", file.courseId, "", "video/mp4", true, System.currentTimeMillis(), null, 0L)
                )
            }
        }
        first.onIntent(VideoPlayerUiIntent.SaveForOfflineView)
        advanceBy(500)
        assertFalse(runBlocking { localDatabase.fileDao().getFileById(file.fileId)!!.isSavedForOfflineView })
        assertFalse(first.uiState.value.cacheStatus.savedForOfflineView)

        // Clearing those rows frees the limit, and the same intent now saves.
        runBlocking { repeat(12) { i -> localDatabase.fileDao().updateOfflineStatus("other-$i", false, null) } }
        first.onIntent(VideoPlayerUiIntent.SaveForOfflineView)
        advanceUntil { runBlocking { localDatabase.fileDao().getFileById(file.fileId)!!.isSavedForOfflineView } }
        // Kept to show that the offline opening adds no view.
        val views = views(file)

        // a new opening without the network plays from the cache, with no view and no bill
        rules.compose.activity.setContent { }
        rules.compose.waitForIdle()
        // Turned off before show, so the new view model starts without the network.
        appSession.isNetworkConnected.value = false
        val offline = show(file)
        offline.awaitReady()
        advanceUntil { offline.player.playWhenReady && offline.uiState.value.playerState.isPlaying }
        assertTrue(offline.uiState.value.cacheStatus.savedForOfflineView)
        // playing offline is no network error
        assertEquals(null, offline.uiState.value.errorMessage)
        rules.compose.onNodeWithText(text(R.string.playing_from_network_error)).assertDoesNotExist()
        // The participant's in-course name still comes through with no network.
        assertEquals("Sam", offline.uiState.value.participant.inCourseName)
        advanceBy(1_000)
        assertEquals(views, views(file))
    }

    /** Writes one span of [SPAN] bytes for [key], as the player's CacheDataSink does. */
    private fun write(cache: SimpleCache, key: String) {
        // Locks the range 0..SPAN for the key, writes SPAN bytes to a new cache file and commits
        // it, which adds the span and lets the evictor act, then releases the lock.
        val hole = cache.startReadWrite(key, 0, SPAN)
        val file = cache.startFile(key, 0, SPAN)
        file.writeBytes(ByteArray(SPAN.toInt()) { it.toByte() })
        cache.commitFile(file, SPAN)
        cache.releaseHoleSpan(hole)
        // Keeps consecutive writes apart in wall-clock time, so their spans are ordered by time.
        Thread.sleep(5)
    }

    /**
     * The video cache as SingletonVideoPlayerModule builds it (SimpleCache, OfflineAwareCacheEvictor
     * on the app's FileDao), over a small maximum in its own folder, with the keys the player makes
     * from the download URLs the backend hands out.
     */
    @Test
    fun theVideoCacheEvictsStreamedVideosButKeepsOnesSavedForOfflineThisWeek() {
        val saved = video()
        val streamed = runBlocking { fixture.anotherFile(saved, "video/mp4", ".mp4", WAV) }
        val savedLongAgo = runBlocking { fixture.anotherFile(saved, "video/mp4", ".mp4", WAV) }
        val model = show(saved)
        // Keys come from the view model's generateKey on each download URL, the same keys the
        // player would make.
        val (savedKey, streamedKey, savedLongAgoKey) = listOf(saved, streamed, savedLongAgo).map { file ->
            val details = runBlocking { files.getFileDownloadDetails(GetFileUrlRequest(file.storageFileId, DeviceType.Android)) }
            model.generateKey((details as Either.Success).value.downloadUrl)
        }
        val now = System.currentTimeMillis()
        val fileDao = localDatabase.fileDao()
        runBlocking {
            // Row a was saved one minute ago (now − 60,000 ms); row c eight days ago (8 × 24 × 60
            // × 60 × 1000 = 691,200,000 ms); the streamed file has no row.
            fileDao.insertFile(FileEntity("a", saved.storageFileId, "A", "", saved.courseId, "", "video/mp4", true, now - 60_000L, SPAN, now))
            fileDao.insertFile(FileEntity("c", savedLongAgo.storageFileId, "C", "", saved.courseId, "", "video/mp4", true, now - 8L * 24 * 60 * 60 * 1000, SPAN, now))
        }
        val app = rules.compose.activity.application
        // The folder is emptied first, so no spans from earlier runs count.
        val folder = File(app.cacheDir, "videos-eviction-test").apply { deleteRecursively(); mkdirs() }
        // The maximum is SPAN, 1,000 bytes: one span fills it, so every later write goes over.
        val evictor = OfflineAwareCacheEvictor(SPAN, fileDao)
        val cache = SimpleCache(folder, evictor, StandaloneDatabaseProvider(app))
        // Lets the evictor learn the cache's present size before any write.
        evictor.initializeCacheSize(cache)
        try {
            write(cache, savedKey)
            write(cache, streamedKey)
            // each exceeds the maximum: the oldest, saved for offline this week, stays; the streamed one goes
            write(cache, savedLongAgoKey)
            // Two spans remain, 2,000 bytes, though that is twice the maximum.
            assertEquals(setOf(savedKey, savedLongAgoKey), cache.keys)
            // streamed again: the one saved for offline more than 7 days ago goes
            write(cache, streamedKey)
            // The span saved a minute ago stays in both rounds.
            assertEquals(setOf(savedKey, streamedKey), cache.keys)
        } finally {
            // Releasing the cache frees its folder before the folder is deleted; SimpleCache
            // allows one instance per folder.
            cache.release()
            folder.deleteRecursively()
        }
    }

    companion object {
        /**
         * One cache span and also the eviction test's maximum size, in bytes.
         */
        const val SPAN = 1000L

        /** 30 s of 8 kHz 8-bit mono PCM in a WAV container. */
        val WAV: ByteArray = run {
            // 30 s at 8,000 one-byte samples per second: 240,000 bytes of sample data.
            val samples = 8_000 * 30
            val out = ByteArrayOutputStream()
            // Little-endian writers, the byte order WAV uses.
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            // The RIFF size is 36 + data size: the 44-byte header less the 8 bytes of the RIFF id
            // and its size field.
            out.write("RIFF".toByteArray()); int(36 + samples); out.write("WAVE".toByteArray())
            // fmt chunk: 16 bytes, PCM (1), one channel, 8,000 Hz, byte rate 8,000 (8,000 × 1 ×
            // 1), block align 1, 8 bits.
            out.write("fmt ".toByteArray()); int(16); short(1); short(1); int(8_000); int(8_000); short(1); short(8)
            out.write("data".toByteArray()); int(samples)
            // Unsigned 8-bit samples around 128: 128 ± 60 stays within 68..188, and toByte turns
            // values above 127 into negative bytes with the same bits.
            out.write(ByteArray(samples) { (128 + 60 * kotlin.math.sin(it / 4.0)).toInt().toByte() })
            out.toByteArray()
        }
    }
}
