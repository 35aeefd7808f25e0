// Part of the in-memory stand-in for the Cloud Functions backend (not a Firebase API): the callable
// functions that guard course files, registered with Backend.register. They read what the client
// wrote to the in-memory Firestore and hand out the stand-in storage's URLs of the stored objects
// at their own path, /{instructorId}/{storageFileId}/original{ext}. Their
// answers carry exactly the keys the client's response classes decode (strict JSON):
//   canOpenFile            {courseId, fileId}               -> {message, code, canOpenFile}
//   getFileDownloadDetails {storageFileId, deviceType}      -> {message, code, downloadUrl, fileSize}
// A decision (open or not, the URL) is answered with code 200; a bad request, a missing sign-in,
// file or upload with another code (canOpenFile false, downloadUrl and fileSize null).
package com.google.firebase.functions

import com.google.firebase.Firebase
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.firestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageServer
import java.util.Date

internal object CourseFilesBackend {

    private val db get() = Firebase.firestore

    /** Deploys the functions (called once from Backend's start). */
    fun registerAll() {
        Backend.register("canOpenFile", function = ::canOpenFile)
        Backend.register("getFileDownloadDetails", function = ::getFileDownloadDetails)
    }

    private fun enrollmentRef(uid: String, courseId: String): DocumentReference =
        db.collection("Users").document(uid).collection("UserEnrollments").document(courseId)

    private fun isAccepted(enrollment: DocumentSnapshot) =
        enrollment.exists() && enrollment.get("participant.pendingStatus") == "None"

    private fun strings(value: Any?): List<String> = (value as? List<*>)?.filterIsInstance<String>() ?: emptyList()

    private fun validId(id: String) = id.isNotEmpty() && !id.contains('/')

    // ------------------------------------------------------------------ canOpenFile

    private fun openAnswer(code: Int, message: String, canOpenFile: Boolean) =
        hashMapOf<String, Any?>("message" to message, "code" to code, "canOpenFile" to canOpenFile)

    /**
     * Whether the caller may open (watch once more) the file: an accepted enrollment in the
     * course, a tag the file is viewable by, and fewer recorded views (EnrollmentFilesViews) of
     * the file than the course's default watch count plus the watch counts of the participant's
     * unexpired EnrollmentWatchCodes for this file (or for every file). The course's instructors
     * are not counted.
     */
    private fun canOpenFile(data: Any?, context: Backend.CallContext): Any {
        val uid = context.uid ?: return openAnswer(401, "You must be signed in.", false)
        val request = data as? Map<*, *> ?: return openAnswer(400, "The request must be an object.", false)
        val courseId = request["courseId"] as? String ?: ""
        val fileId = request["fileId"] as? String ?: ""
        if (!validId(courseId) || !validId(fileId)) return openAnswer(400, "courseId and fileId are required.", false)

        val course = db.collection("Courses").document(courseId)
        val file = course.collection("CourseFiles").document(fileId).get().result
        if (!file.exists() || file.get("status.userStatus.state") != "Published") {
            return openAnswer(404, "The file was not found.", false)
        }
        val enrollmentRef = enrollmentRef(uid, courseId)
        val enrollment = enrollmentRef.get().result
        if (!isAccepted(enrollment)) return openAnswer(200, "You are not a participant of this course.", false)

        val tags = strings(enrollment.get("participant.tags"))
        if (strings(file.get("viewableByTags")).none { it in tags }) {
            return openAnswer(200, "This file is not visible to you.", false)
        }
        if ("role:instructor" in tags) return openAnswer(200, "You can open this file.", true)

        val now = Date()
        val defaultCount = course.collection("CourseWatchCodes").document("defaultWatchCode").get().result
            .getLong("watchCount") ?: 0L
        val extraCount = enrollmentRef.collection("EnrollmentWatchCodes").get().result.documents
            .filter { code ->
                val files = strings(code.get("applicableFileIds"))
                val expiresAt = code.get("expiresAt") as? Date
                (files.isEmpty() || fileId in files) && (expiresAt == null || expiresAt.after(now))
            }
            .sumOf { it.getLong("watchCount") ?: 0L }
        val views = enrollmentRef.collection("EnrollmentFilesViews").whereEqualTo("fileId", fileId)
            .get().result.documents.size

        return if (views < defaultCount + extraCount) openAnswer(200, "You can open this file.", true)
        else openAnswer(200, "You have used all your views of this file.", false)
    }

    // ------------------------------------------------------------------ getFileDownloadDetails

    private fun downloadAnswer(code: Int, message: String, downloadUrl: String? = null, fileSize: Long? = null) =
        hashMapOf<String, Any?>("message" to message, "code" to code, "downloadUrl" to downloadUrl, "fileSize" to fileSize)

    /** The extension the app names a stored file with (the first of its MimeType's extensions). */
    private fun extensionOf(contentType: String) = when (contentType) {
        "video/mp4" -> ".mp4"
        "video/mpeg" -> ".mpeg"
        "audio/mpeg" -> ".mp3"
        "audio/ogg" -> ".ogg"
        "audio/wav" -> ".wav"
        "application/pdf" -> ".pdf"
        else -> ".bin"
    }

    /**
     * The download URL and size of the uploaded original of Storage/{storageFileId}. The upload
     * worker stores it at {instructorId}/{storageFileId}/original{ext}, the instructor being the
     * one of a course whose file references it (Storage.references holds the course files' paths);
     * the caller must be an accepted participant of such a course.
     */
    private fun getFileDownloadDetails(data: Any?, context: Backend.CallContext): Any {
        val uid = context.uid ?: return downloadAnswer(401, "You must be signed in.")
        val request = data as? Map<*, *> ?: return downloadAnswer(400, "The request must be an object.")
        val storageFileId = request["storageFileId"] as? String ?: ""
        if (!validId(storageFileId)) return downloadAnswer(400, "storageFileId is required.")

        val storageFile = db.collection("Storage").document(storageFileId).get().result
        if (!storageFile.exists()) return downloadAnswer(404, "The file was not found.")
        val contentType = storageFile.get("contentType") as? String ?: ""

        val courseIds = strings(storageFile.get("references"))
            .mapNotNull { path -> path.split('/').takeIf { it.size == 4 && it[0] == "Courses" && it[2] == "CourseFiles" }?.get(1) }
            .distinct()
        val allowed = courseIds.filter { isAccepted(enrollmentRef(uid, it).get().result) }
        if (allowed.isEmpty()) return downloadAnswer(403, "You are not a participant of a course with this file.")

        for (courseId in courseIds) {
            val instructorId = db.collection("Courses").document(courseId).get().result.get("instructor.id") as? String ?: continue
            val path = "$instructorId/$storageFileId/original${extensionOf(contentType)}"
            val stored = FirebaseStorage.instance.find(path) ?: continue
            return downloadAnswer(200, "Download details.", StorageServer.objectUrl(path, stored.token), stored.metadata.sizeBytes)
        }
        return downloadAnswer(404, "The file has not been uploaded yet.")
    }
}
