/*
 * Runs UploadFileWorker end to end. A teacher's course gets a new PDF file record, the worker is
 * built through the injected HiltWorkerFactory with a serialized UploadFileWorkerRequest, and
 * doWork uploads the picked file to storage. Progress values are collected in a list and
 * foreground notifications are posted through the test's ForegroundUpdater, so the tests can read
 * both afterwards. setUp must reset Firebase, inject, initialize WorkManager with the same factory
 * and create the upload channel before any worker runs. The three tests cover a finished upload, a
 * missing file that fails, and a running upload cancelled midway.
 */
package com.alnovex.ospace.app.framework

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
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
import com.alnovex.ospace.app.courses.domain.models.requests.UploadFileWorkerRequest
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.framework.workers.UploadFileWorker
import com.google.common.util.concurrent.Futures
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * UploadFileWorker built by the app's HiltWorkerFactory, with the request CreateFileViewModel
 * enqueues, on the stand-in's storage. The host's foreground service shows each ForegroundInfo's
 * notification under its id, as the system's does.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class UploadFileWorkerTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var files: CourseFileRepository
    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var storage: FirebaseStorage

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!
    private lateinit var users: StandInUsers
    private val progress = CopyOnWriteArrayList<Double>()

    @Before
    fun setUp() {
        // The reset runs before injection so the injected repositories start on empty data.
        FirebaseStandIn.reset()
        hilt.inject()
        users = StandInUsers(auth, db)
        // WorkManager configured as WissenApp configures it, and the channel WissenApp creates
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setWorkerFactory(workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        // The worker's notifications are expected on file_upload_channel, so the channel must
        // exist before any worker runs.
        notificationManager.createNotificationChannel(
            NotificationChannel("file_upload_channel", "File Upload", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    /**
     * Every option is enabled, each with a restriction that includes all tags and excepts none.
     * The tests here do not inspect these settings; they only travel inside the CreateFileRequest.
     */
    private val configurations = FileConfigurations(
        WatermarkSettings(
            true, WatermarkText.ParticipantEmail, WatermarkText.ParticipantUsername, WatermarkPosition.BottomEnd,
            WatermarkSize.Large, 0.5, 15.0, TagsRestrictions(includeAll = true, exception = emptyList())
        ),
        AudioOverlaySettings(true, WatermarkText.ParticipantName, WatermarkText.ParticipantUsername, AudioOverlayInterval.Short, TagsRestrictions(true, emptyList())),
        HeadphoneSettings(true, true, TagsRestrictions(true, emptyList())),
    )

    /**
     * Plays the part of the foreground service: it posts each ForegroundInfo notification under
     * its id, so the tests find it by worker.id.hashCode().
     */
    private val foregroundService = ForegroundUpdater { _, _, info ->
        notificationManager.notify(info.notificationId, info.notification)
        Futures.immediateVoidFuture()
    }

    /**
     * Records each progress value. -1.0 marks a progress Data without that key.
     */
    private val progressUpdater = ProgressUpdater { _, _, data ->
        progress += data.getDouble(UploadFileWorker.FILE_UPLOAD_PROGRESS, -1.0)
        Futures.immediateVoidFuture()
    }

    /** A course of "teacher" with a new PDF course file; returns (uid, courseId, storageFileId). */
    private suspend fun newPdf(size: Long): Triple<String, String, String> {
        // The same uid is passed as owner and creator, so the file belongs to the course's
        // teacher.
        val uid = users.signUp("teacher")
        val courseId = createCourse(courses, enrollments, uid, "Course").course.id
        // The declared size is the number of bytes each test then provides.
        val request = CreateFileRequest("Lecture", "", "sum-lecture", "application/pdf", size, "root", listOf("all"), configurations)
        // createNewFile gives the storage file id. The cast throws if an error came back, which
        // fails the test at once.
        val storageFileId = (files.createNewFile(uid, courseId, uid, request) as Either.Success).value
        return Triple(uid, courseId, storageFileId)
    }

    /**
     * The request arrives the way WorkManager passes it, JSON-encoded under FILE_UPLOAD_REQUEST,
     * and both updaters are the recording ones above.
     */
    private fun worker(request: UploadFileWorkerRequest) =
        TestListenableWorkerBuilder<UploadFileWorker>(app)
            .setWorkerFactory(workerFactory)
            .setInputData(workDataOf(UploadFileWorker.FILE_UPLOAD_REQUEST to Json.encodeToString(request)))
            .setForegroundUpdater(foregroundService)
            .setProgressUpdater(progressUpdater)
            .build()

    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()

    @Test
    fun thePickedFileIsUploadedWithAProgressNotificationAndBecomesVisible() = runBlocking<Unit> {
        // 600 000 bytes in a repeating pattern of values 0 to 250, so misplaced data would change
        // the bytes compared below.
        val content = ByteArray(600_000) { (it % 251).toByte() }
        val (uid, courseId, storageFileId) = newPdf(content.size.toLong())
        val picked = File(app.cacheDir, "lecture.pdf").apply { writeBytes(content) }

        // A file Uri of the picked file, with display name, MIME type, storage file id and uid.
        val worker = worker(UploadFileWorkerRequest(Uri.fromFile(picked).toString(), "lecture.pdf", "application/pdf", storageFileId, uid))
        // doWork runs the whole upload before returning. Idling afterwards lets any posted
        // notification work finish.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        shadowOf(Looper.getMainLooper()).idle()

        // the object, its metadata and its bytes
        val stored = storage.reference.child("$uid/$storageFileId/original.pdf")
        val metadata = stored.metadata.await()
        assertEquals("application/pdf", metadata.contentType)
        // The object carries a week-long Cache-Control and the creator's uid as custom metadata.
        assertEquals("public, max-age=604800", metadata.cacheControl)
        assertEquals(uid, metadata.getCustomMetadata("creatorId"))
        // Downloading through the URL returns exactly the uploaded bytes.
        assertArrayEquals(content, URL(stored.downloadUrl.await().toString()).readBytes())

        // progress from 0 to 100 and the notification on the upload channel with its Cancel action
        assertEquals(0.0, progress.first(), 0.0)
        assertEquals(100.0, progress.last(), 0.0)
        // Looked up under the worker id's hash, the id the ForegroundUpdater above posted it
        // under.
        val notification = shadowOf(notificationManager).getNotification(worker.id.hashCode())
        assertNotNull(notification)
        assertEquals("file_upload_channel", notification.channelId)
        assertEquals("Uploading lecture.pdf", notification.text(Notification.EXTRA_TITLE))
        assertEquals("100%", notification.text(Notification.EXTRA_TEXT))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The single Cancel action carries WorkManager's cancel intent for this worker's id.
        val cancel = notification.actions.single()
        assertEquals("Cancel", cancel.title.toString())
        val cancelIntent = shadowOf(cancel.actionIntent).savedIntent
        assertEquals("ACTION_CANCEL_WORK", cancelIntent.action)
        assertEquals(worker.id.toString(), cancelIntent.getStringExtra("KEY_WORKSPEC_ID"))

        // the backend's storage trigger completes the stored file and its course file
        assertEquals("Completed", db.collection("Storage").document(storageFileId).get().await().get("status"))
        val courseFile = files.getCourseFilesFlow(courseId, "root", null)
            .awaitSuccess { list -> list.any { it.storageFileId == storageFileId && it.status == UploadStatus.Completed } }
        // The root folder then holds this one file.
        assertEquals(1, courseFile.size)
    }

    @Test
    fun aFailedUploadIsCanceledAndItsNotificationRemoved() = runBlocking<Unit> {
        // The file is declared with 1000 bytes but deleted before the worker starts, so reading it
        // fails.
        val (uid, courseId, storageFileId) = newPdf(1000)
        val missing = File(app.cacheDir, "gone.pdf").apply { delete() }

        val worker = worker(UploadFileWorkerRequest(Uri.fromFile(missing).toString(), "gone.pdf", "application/pdf", storageFileId, uid))
        // The result is failure, not retry. Below, the notification is gone, the Storage document
        // and the course file read Canceled, and no object exists.
        assertEquals(ListenableWorker.Result.failure(), worker.doWork())
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(notificationManager).getNotification(worker.id.hashCode()))
        assertEquals("Canceled", db.collection("Storage").document(storageFileId).get().await().get("status"))
        files.getCourseFilesFlow(courseId, "root", null)
            .awaitSuccess { list -> list.any { it.storageFileId == storageFileId && it.status == UploadStatus.Canceled } }
        // The metadata task holding an exception shows that no object is stored.
        assertTrue(storage.reference.child("$uid/$storageFileId/original.pdf").metadata.exception != null)
    }

    @Test
    fun stoppingTheWorkCancelsTheRunningUpload() = runBlocking<Unit> {
        val content = ByteArray(2_000_000) { (it % 251).toByte() }
        val (uid, courseId, storageFileId) = newPdf(content.size.toLong())
        val picked = File(app.cacheDir, "long.pdf").apply { writeBytes(content) }
        // The delay between chunks keeps the 2 000 000-byte upload running long enough to cancel
        // it midway.
        FirebaseStandIn.uploadChunkDelayMillis = 100

        val worker = worker(UploadFileWorkerRequest(Uri.fromFile(picked).toString(), "long.pdf", "application/pdf", storageFileId, uid))
        // WorkManager stops a CoroutineWorker (its Cancel action, or any stop) by cancelling its job
        val work = async { worker.doWork() }
        // Waits until the first notification shows the upload has started, then lets it run a
        // little before cancelling.
        while (shadowOf(notificationManager).getNotification(worker.id.hashCode()) == null) delay(10)
        delay(150)
        // Cancelling the job is how WorkManager stops a CoroutineWorker. join waits until the
        // worker's cleanup has finished.
        work.cancel()
        work.join()

        assertNull(shadowOf(notificationManager).getNotification(worker.id.hashCode()))
        assertEquals("Canceled", db.collection("Storage").document(storageFileId).get().await().get("status"))
        files.getCourseFilesFlow(courseId, "root", null)
            .awaitSuccess { list -> list.any { it.storageFileId == storageFileId && it.status == UploadStatus.Canceled } }
        // Waits before the check so any chunk still in flight settles. After the wait, no object
        // is stored.
        delay(300)
        assertTrue(storage.reference.child("$uid/$storageFileId/original.pdf").metadata.exception != null)
    }
}
