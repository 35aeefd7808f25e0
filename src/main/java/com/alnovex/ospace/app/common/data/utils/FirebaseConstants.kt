/*
 * Holds the Firestore collection names and fixed document keys used by the data layer; the
 * reference builders in Firestore.kt compose their paths from them. Each value is a literal path
 * segment, so editing one redirects every read and write built from it to a different location.
 */
package com.alnovex.ospace.app.common.data.utils

object FirebaseConstants {
    /**
     * Firestore names are case-sensitive, so each value must match the stored collection name
     * exactly.
     */
    const val COLLECTION_USERS = "Users"
    const val COLLECTION_CHATS = "Chats"
    const val COLLECTION_CHAT_MESSAGE = "Messages"
    const val COLLECTION_COURSES = "Courses"
    const val COLLECTION_COURSE_FILES = "CourseFiles"
    const val COLLECTION_COURSE_FOLDERS = "CourseFolders"
    const val COLLECTION_COURSE_TAGS = "CourseTags"
    const val COLLECTION_COURSE_INVITE_LINKS = "InviteLinks"
    const val COLLECTION_ENROLLMENT_WATCH_CODES = "EnrollmentWatchCodes"
    const val COLLECTION_COURSE_WATCH_CODES = "CourseWatchCodes"
    const val COLLECTION_COURSE_SETTINGS = "CourseSettings"
    const val COLLECTION_ENROLLMENT_VIEWS = "EnrollmentFilesViews"
    const val COLLECTION_FILE_CONFIGS = "FileConfigs"
    const val COLLECTION_STORAGE = "Storage"
    const val COLLECTION_USER_PRIVATE_DATA = "UserPrivateData"
    const val COLLECTION_USER_DEVICES = "UserDevices"
    const val COLLECTION_USER_PLANS_STATE = "UserPlans"
    const val COLLECTION_USER_BANDWIDTH_USAGE_SESSIONS = "BandwidthUsageSessions"
    const val COLLECTION_USER_ENROLLMENT = "UserEnrollments"
    const val COLLECTION_USER_SESSIONS = "UserSessions"

    /**
     * Unlike the collection names above, these keys are lower camel case; they name single
     * documents or keys rather than collections.
     */
    const val DOCUMENT_CONFIGS = "configs"
    const val DOCUMENT_INFO = "info"
    const val DEFAULT_WATCH_CODE = "defaultWatchCode"

}
