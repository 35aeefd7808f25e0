/*
 * Extension properties and functions on FirebaseFirestore that build collection references,
 * document references and queries for the users tree, so callers never spell out paths. None of
 * them reads or writes data; the caller must get, set or listen on what they return. Most paths
 * start from user(uid). For example, userStorageState("u1") resolves to
 * Users/u1/UserPlans/storage.
 */
package com.alnovex.ospace.app.common.data.utils

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_CHATS
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_COURSES
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_STORAGE
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USERS
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USER_BANDWIDTH_USAGE_SESSIONS
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USER_DEVICES
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USER_PLANS_STATE
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USER_PRIVATE_DATA
import com.alnovex.ospace.app.common.data.utils.FirebaseConstants.COLLECTION_USER_SESSIONS

/**
 * Each access builds a fresh CollectionReference; nothing is cached.
 */
val FirebaseFirestore.users: CollectionReference
    get() = collection(COLLECTION_USERS)

val FirebaseFirestore.courses: CollectionReference
    get() = collection(COLLECTION_COURSES)

val FirebaseFirestore.chats: CollectionReference
    get() = collection(COLLECTION_CHATS)

val FirebaseFirestore.storage: CollectionReference
    get() = collection(COLLECTION_STORAGE)

fun FirebaseFirestore.user(uid: String): DocumentReference {
    return users.document(uid)
}

fun FirebaseFirestore.userFcmToken(uid: String): DocumentReference {
    return user(uid).collection(COLLECTION_USER_PRIVATE_DATA).document("fcmToken")
}

/**
 * FieldPath.documentId() matches the document id rather than a stored field. This lets id lookups
 * take the same query-and-first-document route in the repository as the other identifiers.
 */
fun FirebaseFirestore.userByUserId(uid: String): Query {
    return users.whereEqualTo(FieldPath.documentId(), uid)
}

/**
 * Matching is an exact string comparison on the stored field, so callers must pass the value in
 * the same form it was saved in.
 */
fun FirebaseFirestore.userByUsername(username: String): Query {
    return users.whereEqualTo("username", username)
}

fun FirebaseFirestore.userByEmail(email: String): Query {
    return users.whereEqualTo("email", email)
}

fun FirebaseFirestore.userByPhoneNumber(phoneNumber: String): Query {
    return users.whereEqualTo("phoneNumber", phoneNumber)
}

/**
 * Given a deviceId, this addresses that specific device document. Without one, document()
 * generates a new random id, so each such call yields a different reference.
 */
fun FirebaseFirestore.userDevice(
    uid: String,
    deviceId: String? = null,
): DocumentReference {
    val devices = user(uid).collection(COLLECTION_USER_DEVICES)
    return deviceId?.let {
        devices.document(it)
    } ?: devices.document()
}

fun FirebaseFirestore.userSession(
    uid: String,
    sessionId: String,
): DocumentReference {
    return user(uid).collection(COLLECTION_USER_SESSIONS).document(sessionId)
}


/**
 * Only documents whose isActive field equals the boolean true match; documents where it is false
 * or missing are excluded.
 */
fun FirebaseFirestore.userActiveSessions(
    uid: String
): Query {
    return user(uid).collection(COLLECTION_USER_SESSIONS).whereEqualTo("isActive", true)
}

fun FirebaseFirestore.userDevices(uid: String, deviceType: String): Query {
    return user(uid).collection(COLLECTION_USER_DEVICES).whereEqualTo("type", deviceType)
}

/**
 * The storage, bandwidth and limitStatus documents share the UserPlans subcollection under fixed
 * ids.
 */
fun FirebaseFirestore.userStorageState(uid: String): DocumentReference {
    return user(uid).collection(COLLECTION_USER_PLANS_STATE).document("storage")
}

fun FirebaseFirestore.userBandwidthState(uid: String): DocumentReference {
    return user(uid).collection(COLLECTION_USER_PLANS_STATE).document("bandwidth")
}

fun FirebaseFirestore.userPlanLimitStatus(uid: String): DocumentReference {
    return user(uid).collection(COLLECTION_USER_PLANS_STATE).document("limitStatus")
}

fun FirebaseFirestore.userBandwidthSession(
    uid: String,
    sessionId: String? = null
): DocumentReference {
    val usageSessions = userBandwidthState(uid)
        .collection(COLLECTION_USER_BANDWIDTH_USAGE_SESSIONS)

    return sessionId?.let {
        usageSessions.document(it)
    } ?: usageSessions.document()
}
