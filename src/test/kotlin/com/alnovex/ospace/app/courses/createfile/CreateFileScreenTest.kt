/*
 * Two UI tests mount the createFileScreen destination. They answer the system document picker from
 * the test through Robolectric's started-activity shadow, and PickableDocuments serves the picked
 * bytes. The third test calls CreateFileUseCase directly. Files are matched to storage files by
 * the SHA-256 hex of their content: a new checksum creates a storage file in Uploading state and
 * enqueues unique work named by its id, while a known checksum is reused or refused depending on
 * its status. The instructor's storage-plan document decides whether a picked file fits. setUp
 * initialises WorkManager, injects, then creates the teacher, their session and the course, in
 * that order.
 */
package com.alnovex.ospace.app.courses.createfile

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.data.awaitSuccess
import com.alnovex.ospace.app.courses.data.createCourse
import com.alnovex.ospace.app.courses.data.utils.storageFile
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.errors.CreateFileError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UploadFileWorkerRequest
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFileUseCase
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.CreateFile
import com.alnovex.ospace.app.courses.presentation.createfile.navigation.createFileScreen
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.AudioOverlayConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.HeadphoneConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.WatermarkConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toAudioOverlaySettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toHeadphoneSettings
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.toWatermarkSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Add a file: the screen with its view model from the app's Hilt graph, the document picker
 * answered by the host, the storage-plan check, the stand-in backend and the enqueued upload; and
 * the reuse-or-upload decision of CreateFileUseCase.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CreateFileScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var files: CourseFileRepository
    @Inject lateinit var storageFiles: StorageRepository
    /**
     * The use case is taken from the same graph as the repositories, so it reads and writes the
     * same backend data.
     */
    @Inject lateinit var createFileUseCase: CreateFileUseCase

    /**
     * This is a getter, so each use fetches the application from ApplicationProvider.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var wentBack = 0
    /**
     * This uid serves as the instructor, the session owner and the uploader expected in the work
     * input.
     */
    private lateinit var teacher: String
    private lateinit var courseId: String

    @Before
    fun setUp() {
        // WorkManager is initialised before injection, so anything injected that reaches
        // WorkManager gets this test instance. SynchronousExecutor runs WorkManager's bookkeeping
        // on the calling thread, so enqueued work can be queried right after the screen returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        rules.hilt.inject()
        runBlocking {
            teacher = StandInUsers(auth, db).signUp("teacher")
            sessions.saveSession(teacher, "session-1")
            // The course must exist before any test opens CreateFile for courseId.
            courseId = createCourse(courses, enrollments, teacher, "Course").course.id
        }
    }

    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /**
     * Each option is scrolled into view before clicking, because the form is longer than the
     * screen.
     */
    private fun click(label: Int) = rules.compose.onNodeWithText(text(label)).performScrollTo().performClick()

    /**
     * This is a single non-waiting check. It is used inside waitFor, including negated to wait for
     * a message to disappear.
     */
    private fun has(value: String) = rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(condition: () -> Boolean) = rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /** The instructor's storage plan, as the backend keeps it. */
    private fun storagePlan(capacity: Long, usage: Long) = runBlocking {
        db.collection("Users").document(teacher).collection("UserPlans").document("storage")
            .set(mapOf("capacity" to capacity, "usage" to usage)).await()
    }

    /** The host's part of the picker: the user picks [uri] in the system's document picker. */
    private fun pickInDocumentPicker(uri: Uri) {
        // nextStartedActivityForResult consumes the intent the Choose click started, so each pick
        // needs its own click.
        val activity = shadowOf(rules.compose.activity)
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The picker's MIME filter is checked exactly, including order.
        assertEquals(listOf("video/*", "audio/*", "application/pdf"), picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // Delivering RESULT_OK with the Uri as data is how the activity receives a chosen
        // document, just as if the system picker had returned it.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The result is lowercase hex, two digits per byte and 64 characters long. The checksum
     * lookups below succeed only if the app stores the same form.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun addAVideoThatIsUploadedInTheBackground() {
        // The 1000 bytes follow (i*7) truncated to a byte; the content only needs to be fixed so
        // its checksum is stable.
        val bytes = ByteArray(1000) { (it * 7).toByte() }
        val uri = PickableDocuments.add("lecture1.mp4", "video/mp4", bytes)
        storagePlan(capacity = 500, usage = 0)
        rules.compose.activity.setContent {
            WissenTheme {
                NavHost(rememberNavController(), startDestination = CreateFile(courseId, teacher, "root")) {
                    createFileScreen(onNavigateBack = { wentBack++ })
                }
            }
        }

        click(R.string.choose)
        pickInDocumentPicker(uri)
        // The file name appears once the screen has read the provider's display-name column.
        waitFor { has("lecture1.mp4") }
        // the file is larger than the plan leaves free: it can't be added
        waitFor { has(text(R.string.error_file_is_larger_than_available_space)) }
        // Pressing upload while the file is too large neither navigates back nor creates a storage
        // file for this checksum.
        rules.compose.onNodeWithContentDescription(text(R.string.upload_file)).performClick()
        rules.compose.waitForIdle()
        assertEquals(0, wentBack)
        assertTrue(storageFiles.let { runBlocking { it.getStorageFileByFileChecksum(sha256(bytes)) } } is Either.Error)

        // the plan grows: the check passes again
        storagePlan(capacity = 5000, usage = 1000)
        // No UI action happens in between: the plan document changing is enough for the screen to
        // clear the message.
        waitFor { !has(text(R.string.error_file_is_larger_than_available_space)) }

        rules.compose.onNodeWithText(text(R.string.file_description)).performScrollTo().performTextReplacement("The first lecture")
        // Enabling the watermark reveals the position options, which is why top-end is clicked
        // next.
        click(R.string.watermark)
        click(R.string.watermark_top_end)
        click(R.string.headphone_only)
        rules.compose.onNodeWithContentDescription(text(R.string.upload_file)).performClick()
        // Navigating back is the screen's signal that the file was created and handed on.
        waitFor { wentBack == 1 }

        runBlocking {
            // a new storage file, found by the file's checksum, and the course file that uses it
            val stored = (storageFiles.getStorageFileByFileChecksum(sha256(bytes)) as Either.Success).value
            // A newly created storage file starts as Uploading.
            assertEquals(UploadStatus.Uploading, stored.status)
            assertEquals("video/mp4", stored.contentType)
            // awaitSuccess waits until the flow emits a successful list that is not empty, and
            // single requires that exactly one course file exists.
            val file = files.getCourseFilesFlow(courseId, "root", null).awaitSuccess { it.isNotEmpty() }.single()
            assertEquals("lecture1.mp4", file.name)
            assertEquals("The first lecture", file.description)
            assertEquals(stored.id, file.storageFileId)
            // The size of 1000 matches the length the provider reports for the written file.
            assertEquals(1000L, file.size)
            val config = (files.getFileConfigurations(courseId, file.id) as Either.Success).value
            // The expected settings are built with the same mappers the UI models use, so the
            // comparison is on the stored form.
            assertEquals(WatermarkConfigUi(isEnabled = true, position = WatermarkPosition.TopEnd).toWatermarkSettings(), config.watermarkSettings)
            assertEquals(HeadphoneConfigUi(isEnabled = true).toHeadphoneSettings(), config.headphoneSettings)

            // the upload runs in the background once the device is online
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(stored.id).get().single()
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            // The "UploadTasks" tag is also what the reuse test queries to show nothing was
            // enqueued.
            assertTrue("UploadTasks" in work.tags)
            // The WorkSpec is read from WorkManager's own database to inspect the constraints and
            // the input data.
            val spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
            // A connected-network constraint is what keeps this work ENQUEUED in the test.
            assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
            // The worker input is JSON under FILE_UPLOAD_REQUEST, carrying the picked Uri, name,
            // type, storage id and uploading user.
            assertEquals(
                UploadFileWorkerRequest(uri.toString(), "lecture1.mp4", "video/mp4", stored.id, teacher),
                Json.decodeFromString<UploadFileWorkerRequest>(spec.input.getString("FILE_UPLOAD_REQUEST")!!)
            )
        }
    }

    @Test
    fun aFileAlreadyInStorageIsReusedWithoutAnUpload() {
        // These are 200 bytes counting up from 0, with values past 127 wrapping to negative bytes.
        val bytes = ByteArray(200) { it.toByte() }
        val uri = PickableDocuments.add("notes.pdf", "application/pdf", bytes)
        storagePlan(capacity = 5000, usage = 0)
        // the same document, already uploaded for another course file
        val storedId = runBlocking {
            val configurations = FileConfigurations(
                WatermarkConfigUi().toWatermarkSettings(), AudioOverlayConfigUi().toAudioOverlaySettings(), HeadphoneConfigUi().toHeadphoneSettings()
            )
            // The request uses the same checksum and size as the picked document, so the screen's
            // later pick matches this storage file.
            val request = CreateFileRequest("Old notes", "", sha256(bytes), "application/pdf", 200, "root", listOf("all"), configurations)
            val id = (files.createNewFile(teacher, courseId, teacher, request) as Either.Success).value
            // Only a storage file that isn't uploading or failed is reused; Completed is set
            // directly on its document.
            db.storageFile(id).update("status", UploadStatus.Completed).await()
            id
        }
        rules.compose.activity.setContent {
            WissenTheme {
                NavHost(rememberNavController(), startDestination = CreateFile(courseId, teacher, "root")) {
                    createFileScreen(onNavigateBack = { wentBack++ })
                }
            }
        }

        click(R.string.choose)
        pickInDocumentPicker(uri)
        waitFor { has("notes.pdf") }
        rules.compose.onNodeWithContentDescription(text(R.string.upload_file)).performClick()
        waitFor { wentBack == 1 }

        runBlocking {
            // Two course files now exist, the earlier one and the one just picked.
            val courseFiles = files.getCourseFilesFlow(courseId, "root", null).awaitSuccess { it.size == 2 }
            // Both course files point at the one storage file.
            assertEquals(listOf(storedId, storedId), courseFiles.map { it.storageFileId })
            // The new course file takes its status from the reused storage file.
            assertEquals(UploadStatus.Completed, courseFiles.single { it.name == "notes.pdf" }.status)
        }
        // No work carrying the upload tag exists, so reusing the file enqueued nothing.
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(app).getWorkInfosByTag("UploadTasks").get())
    }

    @Test
    fun anExistingStorageFileIsReusedAndOnlyANewOneIsUploaded() = runBlocking<Unit> {
        val configurations = FileConfigurations(
            WatermarkConfigUi().toWatermarkSettings(), AudioOverlayConfigUi().toAudioOverlaySettings(), HeadphoneConfigUi().toHeadphoneSettings()
        )
        // The checksum "sum-1" and size 4 have no bytes behind them, because the use case is
        // called without any picked document.
        val request = CreateFileRequest("Intro", "", "sum-1", "video/mp4", 4, "root", listOf("all"), configurations)
        val uploads = mutableListOf<String>()
        // The lambda receives the id of each storage file handed on for upload, and the test
        // collects these in uploads.
        suspend fun create() = createFileUseCase(courseId, teacher, request) { uploads += it }
        // This updates the one id handed over, and throws if uploads doesn't hold exactly one.
        suspend fun setStatus(status: UploadStatus) = db.storageFile(uploads.single()).update("status", status).await()

        // not stored yet: a new storage file, handed on for upload
        assertEquals(Either.Success(Unit), create())
        // The id handed on for upload is the storage file found by the checksum.
        assertEquals((storageFiles.getStorageFileByFileChecksum("sum-1") as Either.Success).value.id, uploads.single())

        // still uploading, or failed: refused
        assertEquals(Either.Error(CreateFileError.FileAlreadyUploading), create())
        setStatus(UploadStatus.Failed)
        assertEquals(Either.Error(CreateFileError.FileInErrorState), create())

        // processing or completed: reused, nothing uploaded again
        setStatus(UploadStatus.Processing)
        assertEquals(Either.Success(Unit), create())
        setStatus(UploadStatus.Completed)
        assertEquals(Either.Success(Unit), create())
        // After five calls only one upload was requested: one new, two refused and two reused.
        assertEquals(1, uploads.size)
        // Three course files exist, from the first, Processing and Completed calls; the refused
        // calls added none.
        val courseFiles = files.getCourseFilesFlow(courseId, "root", null).awaitSuccess { it.size == 3 }
        // All three course files share the single uploaded storage file.
        assertEquals(setOf(uploads.single()), courseFiles.map { it.storageFileId }.toSet())
    }
}

/** A document provider with the files a test puts on the device, served under content:// Uris. */
class PickableDocuments : ContentProvider() {
    /**
     * Returning true marks the provider as ready once it is created.
     */
    override fun onCreate() = true

    /**
     * Returns one row of display name and byte length from the file on disk, ignoring projection,
     * selection and sort order. For example, "lecture1.mp4" gives 1000.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = file(uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file.name, file.length())) }
    }

    /**
     * The type comes from the name registered in add, and is null for a name never added.
     */
    override fun getType(uri: Uri): String? = types[uri.lastPathSegment]

    /**
     * Writes aren't supported: insert returns no Uri, and delete and update affect 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    /**
     * The last path segment names the file in the folder. A Uri without a path makes the !! throw.
     */
    private fun file(uri: Uri) = File(folder(), uri.lastPathSegment!!)

    companion object {
        // The authority must match the one in the Uris that add builds and registers.
        private const val AUTHORITY = "com.alnovex.ospace.app.test.documents"
        // The map lives in the companion, so it is shared by every provider instance; a later add
        // with the same name overwrites the type.
        private val types = HashMap<String, String>()

        // Files go under the app's cache directory in "documents", which is created if missing.
        private fun folder() = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "documents").apply { mkdirs() }

        /** Writes the document and registers the provider; returns the Uri the picker hands back. */
        fun add(name: String, type: String, bytes: ByteArray): Uri {
            // The bytes are written first, so query reports a length that matches them.
            File(folder(), name).writeBytes(bytes)
            types[name] = type
            // Each call creates and registers another provider instance under AUTHORITY; they all
            // read the same folder and map.
            Robolectric.buildContentProvider(PickableDocuments::class.java).create(AUTHORITY)
            val uri = Uri.parse("content://$AUTHORITY/$name")
            // Robolectric can't hand out a file descriptor on this JVM, so the document's bytes
            // reach openInputStream through the resolver's stream registry
            val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
            shadowOf(resolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
            // This Uri is what the picker result carries and what the worker input is expected to
            // contain.
            return uri
        }
    }
}
