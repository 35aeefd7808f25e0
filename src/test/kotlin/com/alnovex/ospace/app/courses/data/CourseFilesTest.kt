/*
 * Runs the course content repositories against Firebase objects injected from the Hilt graph:
 * folders, files, storage file records, watch codes and the file callables. FirebaseStandIn is
 * reset before each injection. Tests build a course with createCourse, often with a student
 * enrolled through courseWithStudent, and create files through newFile. They read results back
 * through repository flows, or straight from Firestore and Storage for watch codes and uploaded
 * objects. Visibility is checked by passing tag lists to the flow queries. Access limits are
 * checked by switching the signed-in user with StandInUsers.signIn before calling canOpenFile or
 * getFileDownloadDetails.
 */
package com.alnovex.ospace.app.courses.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlaySettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.HeadphoneSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseVideoFile
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CanOpenFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storageMetadata
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.net.URL
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Folders, files, watch codes and the file callables through the repositories Hilt provides, on the stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class CourseFilesTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var folders: CourseFolderRepository
    @Inject lateinit var files: CourseFileRepository
    @Inject lateinit var storageFiles: StorageRepository
    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var storage: FirebaseStorage

    /**
     * Created in setUp after injection, because it needs the injected auth and db.
     */
    private lateinit var users: StandInUsers

    @Before
    fun setUp() {
        // Clears shared backend state before injecting, so one test's courses, files and uploads
        // cannot show up in another.
        FirebaseStandIn.reset()
        hilt.inject()
        users = StandInUsers(auth, db)
    }

    /**
     * Every setting is switched on. The watermark is limited by includeAll = false with the
     * exception "group-a", while the audio overlay and headphone settings use includeAll = true.
     * The first test expects getFileConfigurations to return this exact object, so every field
     * must come back unchanged.
     */
    private val configurations = FileConfigurations(
        WatermarkSettings(
            true, WatermarkText.ParticipantEmail, WatermarkText.ParticipantUsername, WatermarkPosition.BottomEnd,
            WatermarkSize.Large, 0.5, 15.0, TagsRestrictions(includeAll = false, exception = listOf("group-a"))
        ),
        AudioOverlaySettings(true, WatermarkText.ParticipantName, WatermarkText.ParticipantUsername, AudioOverlayInterval.Short, TagsRestrictions(true, emptyList())),
        HeadphoneSettings(true, true, TagsRestrictions(true, emptyList())),
    )

    /**
     * The checksum defaults to "sum-" plus the name, so differently named files get different
     * checksums unless a checksum is passed in.
     */
    private fun video(name: String, folderId: String, visibility: List<String>, checksum: String = "sum-$name") =
        CreateFileRequest(name, "", checksum, "video/mp4", 4, folderId, visibility, configurations)

    /**
     * createNewFile returns the storage file id, not the course file id. The helper therefore
     * waits on the parent folder's file list, queried with null tags, until a file with that
     * storageFileId appears, and returns the pair (fileId, storageFileId).
     */
    private suspend fun newFile(uid: String, courseId: String, request: CreateFileRequest): Pair<String, String> {
        val storageFileId = (files.createNewFile(uid, courseId, uid, request) as Either.Success).value
        val fileId = files.getCourseFilesFlow(courseId, request.parentFolderId, null)
            .awaitSuccess { list -> list.any { it.storageFileId == storageFileId } }
            .single { it.storageFileId == storageFileId }.id
        return fileId to storageFileId
    }

    /** A course of "teacher" (signed in afterwards) with "student" accepted as a Student with [tags]. */
    private suspend fun courseWithStudent(maxViews: Int, tags: List<String> = emptyList()): Triple<String, String, String> {
        val student = users.signUp("student")
        val teacher = users.signUp("teacher")
        // The course's maxViews. With 1, a single saveFileView by the student is enough to make
        // canOpenFile return false in the watch-count test.
        val courseId = createCourse(courses, enrollments, teacher, "Course", maxViews).course.id
        // Enrolling with PendingStatus.None makes the student an accepted participant with the
        // given tags straight away.
        participants.addCourseEnrollment(
            AddEnrollmentRequest(courseId, NewEnrollmentInfo(student, "", ParticipantRole.Student, tags), PendingStatus.None)
        ).let { assertEquals(Either.Success(Unit), it) }
        return Triple(courseId, teacher, student)
    }

    @Test
    fun folderAndFileAreSeenByTheirTagsAndTheFileIsFoundByChecksum() = runBlocking<Unit> {
        val (courseId, teacher, student) = courseWithStudent(maxViews = 3, tags = listOf("group-a"))
        // Reads the tags stored on the enrollment rather than reusing the list passed in, so the
        // queries carry whatever the enrollment actually holds.
        val studentTags = enrollments.getEnrollmentByIdFlow(student, courseId).awaitSuccess { it != null }!!.participant.tags
        // A student-like tag set without "group-a", used to show that items limited to group-a
        // stay hidden.
        val otherTags = listOf("all", "role:student", "group-b")

        folders.createFolder(teacher, courseId, CreateFolderRequest("Week 1", "", "root", listOf("group-a")))
        val folder = folders.getCourseFoldersFlow(courseId, "root", studentTags).awaitSuccess { it.isNotEmpty() }.single()
        assertEquals("Week 1", folder.name)
        // For tags that do not match, the query returns an empty list, not an error.
        assertEquals(emptyList<Any>(), folders.getCourseFoldersFlow(courseId, "root", otherTags).awaitSuccess { true })

        val (fileId, storageFileId) = newFile(teacher, courseId, video("Intro", folder.id, listOf("group-a"), checksum = "abc123"))
        val seen = files.getCourseFilesFlow(courseId, folder.id, studentTags).awaitSuccess { it.isNotEmpty() }.single()
        assertTrue(seen is CourseVideoFile)
        assertEquals(listOf(fileId), listOf(seen.id))
        assertEquals(emptyList<Any>(), files.getCourseFilesFlow(courseId, folder.id, otherTags).awaitSuccess { true })
        // "role:instructor" sees the file even though its visibility list names only "group-a".
        assertEquals(listOf(fileId), files.getCourseFilesFlow(courseId, folder.id, listOf("role:instructor")).awaitSuccess { true }.map { it.id })
        // The configurations come back equal to the shared object written with the file.
        assertEquals(Either.Success(configurations), files.getFileConfigurations(courseId, fileId))

        // The storage record is found by the checksum given to video().
        val stored = (storageFiles.getStorageFileByFileChecksum("abc123") as Either.Success).value
        assertEquals(storageFileId, stored.id)
        // The record is still Uploading, because this test never uploads the file's bytes.
        assertEquals(UploadStatus.Uploading, stored.status)
        assertEquals("video/mp4", stored.contentType)
    }

    @Test
    fun trashRestoreAndDeletePermanently() = runBlocking<Unit> {
        val teacher = users.signUp("teacher")
        val courseId = createCourse(courses, enrollments, teacher, "Course").course.id
        // Every read here uses this tag, which sees the folders with empty visibility and the file
        // visible to "all".
        val tags = listOf("role:instructor")
        folders.createFolder(teacher, courseId, CreateFolderRequest("A", "", "root", emptyList()))
        folders.createFolder(teacher, courseId, CreateFolderRequest("B", "", "root", emptyList()))
        // Waits until both folders exist, then indexes them by name. The names must differ, or
        // associateBy would keep only one.
        val byName = folders.getCourseFoldersFlow(courseId, "root", tags).awaitSuccess { it.size == 2 }.associateBy { it.name }
        // The file starts in the root, so restoring it into A moves it to a different parent.
        val (fileId, _) = newFile(teacher, courseId, video("Intro", "root", listOf("all")))

        folders.changeFolderAvailabilityStatus(teacher, courseId, byName.getValue("B").id, EntityUserStatus.InTrash)
        files.changeFileAvailabilityStatus(teacher, courseId, fileId, EntityUserStatus.InTrash)
        assertEquals(listOf("B"), folders.getTrashedFoldersFlow(courseId).awaitSuccess { true }.map { it.name })
        assertEquals(listOf(fileId), files.getTrashedFilesFlow(courseId).awaitSuccess { true }.map { it.id })
        // Once trashed, the file drops out of the root's list.
        files.getCourseFilesFlow(courseId, "root", tags).awaitSuccess { it.isEmpty() }

        // restored into the folder the caller names
        folders.restoreFromTrash(teacher, courseId, byName.getValue("B").id, byName.getValue("A").id)
        files.restoreFromTrash(teacher, courseId, fileId, byName.getValue("A").id)
        // Folder B now lists under A, not under the root where it was trashed from.
        assertEquals(listOf("B"), folders.getCourseFoldersFlow(courseId, byName.getValue("A").id, tags).awaitSuccess { true }.map { it.name })
        assertEquals(listOf(fileId), files.getCourseFilesFlow(courseId, byName.getValue("A").id, tags).awaitSuccess { true }.map { it.id })
        files.getTrashedFilesFlow(courseId).awaitSuccess { it.isEmpty() }

        // The file goes back to trash first and is then permanently deleted. After that it appears
        // in neither the trash list nor A's file list.
        files.changeFileAvailabilityStatus(teacher, courseId, fileId, EntityUserStatus.InTrash)
        files.getTrashedFilesFlow(courseId).awaitSuccess { it.size == 1 }
        files.changeFileAvailabilityStatus(teacher, courseId, fileId, EntityUserStatus.PermanentlyDeleted)
        files.getTrashedFilesFlow(courseId).awaitSuccess { it.isEmpty() }
        files.getCourseFilesFlow(courseId, byName.getValue("A").id, tags).awaitSuccess { it.isEmpty() }
    }

    @Test
    fun canOpenFileRefusesPastTheWatchCountUntilExtendedAccess() = runBlocking<Unit> {
        val (courseId, teacher, student) = courseWithStudent(maxViews = 1)
        val (fileId, _) = newFile(teacher, courseId, video("Intro", "root", listOf("all")))
        val request = CanOpenFileRequest(courseId, fileId)

        // A code for this file with a count of 2, valid for one hour. Its code field is the id of
        // the Firestore document read right after.
        val code = (files.generateWatchCode(teacher, courseId, fileId, 2, 1.hours, "For the exam") as Either.Success).value
        val stored = db.collection("Courses").document(courseId).collection("CourseWatchCodes").document(code.code).get().await()
        // Firestore stores whole numbers as longs, hence 2L.
        assertEquals(2L, stored.getLong("watchCount"))
        assertEquals(listOf(fileId), stored.get("applicableFileIds"))
        // Only checks that the expiry lies in the future, not its exact value.
        assertTrue(code.expiresAt!!.time > System.currentTimeMillis())

        // canOpenFile takes no user id, so the signed-in user decides whose access is checked.
        users.signIn("student")
        assertEquals(Either.Success(true), enrollments.canOpenFile(request))
        assertEquals(Either.Success(Unit), enrollments.saveFileView(student, courseId, fileId, "session-1"))
        // With maxViews 1, one saved view is enough to refuse the next open.
        assertEquals(Either.Success(false), enrollments.canOpenFile(request))

        val profile = UserProfile(student, "student Full", "student", null, "", "student@example.com", "", false)
        // Granting 1 extended view reopens access, and one more saved view closes it again.
        assertEquals(Either.Success(Unit), files.giveExtendedAccess(teacher, courseId, fileId, profile, 1))
        assertEquals(Either.Success(true), enrollments.canOpenFile(request))
        enrollments.saveFileView(student, courseId, fileId, "session-2")
        assertEquals(Either.Success(false), enrollments.canOpenFile(request))

        users.signIn("teacher")
        // The same request made by the teacher returns true.
        assertEquals(Either.Success(true), enrollments.canOpenFile(request))
    }

    @Test
    fun downloadDetailsServeTheUploadedOriginal() = runBlocking<Unit> {
        val (courseId, teacher, _) = courseWithStudent(maxViews = 1)
        val (_, storageFileId) = newFile(teacher, courseId, video("Intro", "root", listOf("all")))
        val request = GetFileUrlRequest(storageFileId, DeviceType.Android)
        // Before any object exists at the upload path, the download details come back as an error.
        assertTrue(files.getFileDownloadDetails(request) is Either.Error)

        // stored where the upload worker puts it
        val bytes = byteArrayOf(1, 2, 3, 4)
        // The path is built from the uploader's uid, the storage file id and "original.mp4".
        // getFileDownloadDetails succeeds only once an object exists there.
        storage.reference.child("$teacher/$storageFileId/original.mp4")
            .putStream(bytes.inputStream(), storageMetadata { setContentType("video/mp4") }).await()

        users.signIn("student")
        // The details are requested by the enrolled student, not by the uploader.
        val details = (files.getFileDownloadDetails(request) as Either.Success).value
        // The reported size matches the 4 bytes uploaded.
        assertEquals(4L, details.fileSize)
        // Fetching the returned URL yields exactly the uploaded bytes.
        assertArrayEquals(bytes, URL(details.downloadUrl).readBytes())
    }
}
