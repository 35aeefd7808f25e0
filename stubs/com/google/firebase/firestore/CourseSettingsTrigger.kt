// Part of the in-memory stand-in for the Firebase backend (not a Firebase API): the Firestore
// trigger a real backend runs when a course's settings are written. When Courses/{courseId}/
// CourseSettings/info is written, its name, description and visibility are copied to the course's
// info (Courses/{courseId}.info) and to the course held by each of its enrollments
// (Users/{uid}/UserEnrollments/{courseId}.course), in the shapes createNewCourse writes them.
// Other paths, or a missing course, are left alone.
package com.google.firebase.firestore

internal object CourseSettingsTrigger {
    private val settings = Regex("^Courses/([^/]+)/CourseSettings/info$")
    private val copied = listOf("name", "description", "visibility")

    fun onDocumentWritten(db: FirebaseFirestore, path: String) {
        val courseId = settings.find(path)?.groupValues?.get(1) ?: return
        val info = db.read(path) ?: return
        val course = "Courses/$courseId"
        if (db.read(course) == null) return
        val fields = copied.filter { it in info }
        val enrollments = db.run(db.collectionGroup("UserEnrollments").whereEqualTo("course.id", courseId))
        // Runs synchronously inside the commit that wrote the settings, so the copies land before
        // that commit returns; real Firestore triggers run later, asynchronously.
        db.commit(
            listOf(FirebaseFirestore.Write.Update(course, fields.map { listOf("info", it) to info[it] })) +
                enrollments.map { (enrollment, _) ->
                    FirebaseFirestore.Write.Update(enrollment, fields.map { listOf("course", it) to info[it] })
                }
        )
    }
}
