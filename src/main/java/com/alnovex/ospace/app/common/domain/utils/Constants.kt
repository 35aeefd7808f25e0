/*
 * Holds compile-time constants shared across the app: endpoint strings, notification channel and
 * group identifiers, buffer durations, cache sizes, a file count limit and a debounce delay.
 */
package com.alnovex.ospace.app.common.domain.utils

object Constants {

    const val BASE_URL = "https://app.example"
    const val REACHABILITY_SERVER = "https://www.gstatic.com/generate_204"
    const val ROOT_FOLDER = "root"

    const val NOTIFICATION_ID_MAIN_CHANNEL = "main_channel"
    const val NOTIFICATION_ID_FILE_UPLOAD_CHANNEL = "file_upload_channel"
    const val NOTIFICATION_ID_COURSE_INVITATIONS_CHANNEL = "course_invitations_channel"
    const val NOTIFICATION_ID_COURSE_JOIN_REQUESTS_CHANNEL = "course_join_requests_channel"
    const val NOTIFICATION_ID_PLAN_STATUS_CHANNEL = "plan_status_channel"

    const val NOTIFICATION_GROUP_MAIN = "group_main"
    const val NOTIFICATION_GROUP_COURSE = "group_course"
    const val NOTIFICATION_GROUP_FILE = "group_file"
    const val NOTIFICATION_GROUP_PLAN = "group_plan"

    const val NETWORK_MULTIPLIER: Double = 1.0
    const val CACHE_MULTIPLIER: Double = 0.2

    const val MIN_BUFFER_MS = 30000
    const val MAX_BUFFER_MS = 60000
    const val BUFFER_FOR_PLAYBACK_MS = 5000
    const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 10000

    /**
     * Five billion exceeds Int.MAX_VALUE (2,147,483,647), so this constant has to be a Long.
     */
    const val VIDEO_CACHE_SIZE_BYTES = 5_000_000_000L
    /**
     * This is computed in Int arithmetic at compile time: 7 × 24 × 60 × 60 × 1000 = 604,800,000,
     * which is below Int.MAX_VALUE. A span longer than about 24.8 days written the same way would
     * overflow Int.
     */
    const val CACHE_EXPIRATION_TIME_IN_MILLIS = 7 * 24 * 60 * 60 * 1000

    const val MAX_OFFLINE_FILES_COUNT = 12

    const val DEBOUNCE_TIME_MILLIS = 300L
}
