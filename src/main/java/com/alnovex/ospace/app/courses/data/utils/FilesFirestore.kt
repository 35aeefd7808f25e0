/*
 * Builds Firestore paths for a course's files and each file's configuration document, starting
 * from course().
 */
package com.alnovex.ospace.app.courses.data.utils

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * A null folderId returns every file of the course, not only top-level ones.
 */
public fun FirebaseFirestore.courseFiles(
    courseId: String,
    folderId: String? = null
): Query = course(courseId)
    .collection("CourseFiles").let { if (folderId != null) it.whereEqualTo("folderId", folderId) else it }

/**
 * A null fileId gives a new auto-id reference.
 */
public fun FirebaseFirestore.courseFile(
    courseId: String,
    fileId: String? = null
): DocumentReference = course(courseId)
    .collection("CourseFiles").let { if (fileId != null) it.document(fileId) else it.document() }

/**
 * Configurations live in one fixed "configs" document under the file.
 */
public fun FirebaseFirestore.courseFileConfigs(
    courseId: String,
    fileId: String
): DocumentReference = courseFile(courseId = courseId, fileId = fileId).collection("FileConfigs").document("configs")
