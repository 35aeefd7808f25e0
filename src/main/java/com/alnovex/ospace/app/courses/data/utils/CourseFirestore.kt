/*
 * Builds Firestore document references and queries for a course's settings, watch codes, invite
 * links and tags, and for users' enrollments. Each path is composed from course() or user(), so
 * every collection name appears once. Nothing here reads or writes data, and callers run get or
 * set on the returned reference or query. document() with no id creates a random id on the client,
 * which gives a reference for a new document.
 */
package com.alnovex.ospace.app.courses.data.utils

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.alnovex.ospace.app.common.data.utils.courses
import com.alnovex.ospace.app.common.data.utils.user

internal fun FirebaseFirestore.course(courseId: String): DocumentReference =
    courses.document(courseId)

internal fun FirebaseFirestore.courseInfoSettings(courseId: String): DocumentReference =
    course(courseId)
        .collection("CourseSettings")
        .document("info")

/**
 * A null watchCode gives a new auto-id document for creating a code. A given code addresses that
 * document.
 */
internal fun FirebaseFirestore.courseWatchCode(
    courseId: String,
    watchCode: String? = null
): DocumentReference =
    course(courseId)
        .collection("CourseWatchCodes")
        .let { if (watchCode != null) it.document(watchCode) else it.document() }

/**
 * The default code lives in the same collection under the fixed id "defaultWatchCode".
 */
internal fun FirebaseFirestore.courseDefaultWatchCode(
    courseId: String
): DocumentReference = courseWatchCode(
    courseId = courseId,
    watchCode = "defaultWatchCode"
)

/**
 * This collection-group query spans every user's UserEnrollments and filters on the nested field
 * course.id. Firestore needs a collection-group index on that field.
 */
internal fun FirebaseFirestore.courseEnrollments(courseId: String): Query =
    collectionGroup("UserEnrollments").whereEqualTo("course.id", courseId)

/**
 * The enrollment document id is the courseId, so a user has at most one enrollment document per
 * course.
 */
internal fun FirebaseFirestore.courseEnrollment(
    uid: String,
    courseId: String
): DocumentReference = user(uid)
    .collection("UserEnrollments")
    .document(courseId)

internal fun FirebaseFirestore.courseEnrollmentWatchCode(
    uid: String,
    courseId: String,
    watchCode: String
): DocumentReference = courseEnrollment(uid = uid, courseId = courseId)
    .collection("EnrollmentWatchCodes")
    .document(watchCode)

/**
 * Each call produces a new auto-id path, so each recorded view becomes its own document.
 */
internal fun FirebaseFirestore.courseEnrollmentFileView(
    uid: String,
    courseId: String
): DocumentReference = courseEnrollment(uid = uid, courseId = courseId)
    .collection("EnrollmentFilesViews")
    .document()

internal fun FirebaseFirestore.userEnrollments(uid: String): Query =
    user(uid)
        .collection("UserEnrollments")

/**
 * Results are enrollment documents, so a student enrolled in two of the instructor's courses
 * appears twice.
 */
internal fun FirebaseFirestore.instructorStudents(instructorId: String): Query =
    collectionGroup("UserEnrollments").whereEqualTo("course.instructor.id", instructorId)

internal fun FirebaseFirestore.courseLinkInvite(
    courseId: String,
    inviteId: String
): DocumentReference = course(courseId)
    .collection("InviteLinks")
    .document(inviteId)

internal fun FirebaseFirestore.courseLinkInvites(
    courseId: String,
): Query = course(courseId)
    .collection("InviteLinks")
    .orderBy("createdAt", Query.Direction.DESCENDING)

/**
 * This query searches invite links across all courses. Equality on inviteId combined with ordering
 * on createdAt needs a composite collection-group index.
 */
internal fun FirebaseFirestore.courseLinkInviteByInviteId(
    inviteId: String,
): Query = collectionGroup("InviteLinks")
    .whereEqualTo("inviteId", inviteId)
    .orderBy("createdAt", Query.Direction.DESCENDING)

public fun FirebaseFirestore.courseTags(
    courseId: String
): Query = course(courseId).collection("CourseTags")
