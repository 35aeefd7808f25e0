/*
 * Builds a course file that a student can open, using the injected auth, database, storage and
 * repositories. courseFile runs the whole chain: it signs up a student and a teacher, creates the
 * teacher's course, enrolls the student, then hands off to storedFile. storedFile creates the file
 * record, waits for it in the folder listing and, when bytes are given, uploads them. anotherFile
 * reuses an existing course and signs in the teacher before storedFile. Both public calls end with
 * the student signed in, so the viewer is opened as the student.
 */
package com.alnovex.ospace.app.courses.pdfviewer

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
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storageMetadata
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals

/** A file of "teacher"'s course that "student" (in-course name "Sam") may open, stored as uploaded. */
internal data class CourseFileOnStandIn(
    val courseId: String,
    val teacher: String,
    val student: String,
    val fileId: String,
    val storageFileId: String,
)

/**
 * signUp and signIn are both called by name ("student", "teacher") on the one users object, so
 * anotherFile can sign in accounts that courseFile created.
 */
internal class CourseFileFixture(
    private val auth: FirebaseAuth,
    private val db: FirebaseFirestore,
    private val storage: FirebaseStorage,
    private val courses: CourseManagementRepository,
    private val enrollments: EnrollmentRepository,
    private val participants: ParticipantRepository,
    private val files: CourseFileRepository,
    private val localSession: LocalSessionManager,
) {
    val users = StandInUsers(auth, db)

    /**
     * Every feature is off unless its flag is set. The headphone setting takes both the headphone
     * and mic flags. Every restriction includes all participants with no exceptions. The watermark
     * uses the in-course name and the username at the top start, and the audio overlay uses the
     * phone number and the username.
     */
    fun configurations(
        watermark: Boolean = false,
        audioOverlay: Boolean = false,
        headphone: Boolean = false,
        mic: Boolean = false,
    ) = FileConfigurations(
        WatermarkSettings(
            watermark, WatermarkText.ParticipantInCourseName, WatermarkText.ParticipantUsername, WatermarkPosition.TopStart,
            WatermarkSize.Default, 0.5, 0.0, TagsRestrictions(includeAll = true, exception = emptyList())
        ),
        AudioOverlaySettings(
            audioOverlay, WatermarkText.ParticipantPhoneNumber, WatermarkText.ParticipantUsername, AudioOverlayInterval.Short,
            TagsRestrictions(true, emptyList())
        ),
        HeadphoneSettings(headphone, mic, TagsRestrictions(true, emptyList())),
    )

    /**
     * Creates the course, enrolls the student, adds the file with [contentType] and, when [bytes]
     * is given, stores them where the upload worker puts the original. The student stays signed in.
     */
    suspend fun courseFile(
        contentType: String,
        extension: String,
        bytes: ByteArray?,
        configurations: FileConfigurations = configurations(),
        maxViews: Int = 3,
    ): CourseFileOnStandIn {
        // The returned ids are used as document keys and as course owner below.
        val student = users.signUp("student")
        val teacher = users.signUp("teacher")
        // Gives the student a phone number, the text the audio overlay in configurations is set to
        // use.
        db.collection("Users").document(student).update("phoneNumber", "201234").await()
        // The teacher owns the course and maxViews is passed through. Only the course id is kept.
        val courseId = createCourse(courses, enrollments, teacher, "Course", maxViews).course.id
        // Enrollment must return Success(Unit) or the test fails here. The student joins as a
        // Student named "Sam", with no tags and no pending status.
        assertEquals(
            Either.Success(Unit),
            participants.addCourseEnrollment(
                AddEnrollmentRequest(courseId, NewEnrollmentInfo(student, "Sam", ParticipantRole.Student, emptyList()), PendingStatus.None)
            )
        )
        // storedFile fills fileId and storageFileId through copy, so the empty ones passed here
        // never reach the caller.
        val file = storedFile(CourseFileOnStandIn(courseId, teacher, student, "", ""), contentType, extension, bytes, configurations)
        // Runs after the teacher-side writes, so the returned file is opened as the student.
        users.signIn("student")
        // what the app's sign-in keeps on the device
        localSession.saveSession(student, "device-session")
        return file
    }

    /** Another stored file of [file]'s course, added by the teacher; the student is signed in again. */
    suspend fun anotherFile(file: CourseFileOnStandIn, contentType: String, extension: String, bytes: ByteArray): CourseFileOnStandIn {
        // storedFile creates the file as the teacher; afterwards also switches back to the
        // student. This file always gets the all-off configurations.
        users.signIn("teacher")
        return storedFile(file, contentType, extension, bytes, configurations()).also { users.signIn("student") }
    }

    private suspend fun storedFile(
        file: CourseFileOnStandIn,
        contentType: String,
        extension: String,
        bytes: ByteArray?,
        configurations: FileConfigurations,
    ): CourseFileOnStandIn {
        // Destructuring takes only the first two components, courseId and teacher.
        val (courseId, teacher) = file
        // The size is the byte count, or 0 when bytes is null. The file goes into the "root"
        // folder, visible to the "all" tag.
        val request = CreateFileRequest(
            "Lecture", "", "sum-lecture", contentType, (bytes?.size ?: 0).toLong(), "root", listOf("all"), configurations
        )
        // The cast throws if creation does not succeed, failing the test. The success value is the
        // storage file id.
        val storageFileId = (files.createNewFile(teacher, courseId, teacher, request) as Either.Success).value
        // The listing id is not the storage id. This waits until the root listing contains the new
        // file, then takes the one entry with that storage id.
        val fileId = files.getCourseFilesFlow(courseId, "root", null)
            .awaitSuccess { list -> list.any { it.storageFileId == storageFileId } }
            .single { it.storageFileId == storageFileId }.id
        // With null bytes only the record exists, which lets tests reach the download-failure and
        // cache-only paths.
        if (bytes != null) {
            // The path is the teacher's uid, the storage id, then "original" plus the extension,
            // e.g. teacher/abc/original.pdf.
            storage.reference.child("$teacher/$storageFileId/original$extension")
                .putStream(bytes.inputStream(), storageMetadata { setContentType(contentType) }).await()
        }
        return file.copy(fileId = fileId, storageFileId = storageFileId)
    }
}
