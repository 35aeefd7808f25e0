/*
 * Builds Firestore paths for a course's folders from course().
 */
package com.alnovex.ospace.app.courses.data.utils

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * A null parentFolderId returns every folder at any depth.
 */
public fun FirebaseFirestore.courseFolders(
    courseId: String,
    parentFolderId: String? = null
): Query = course(courseId)
    .collection("CourseFolders").let { if (parentFolderId != null) it.whereEqualTo("parentFolderId", parentFolderId) else it }

/**
 * A null folderId gives a new auto-id reference for creating a folder.
 */
public fun FirebaseFirestore.courseFolder(
    courseId: String,
    folderId: String? = null
): DocumentReference = course(courseId)
    .collection("CourseFolders").let { if (folderId != null) it.document(folderId) else it.document() }
