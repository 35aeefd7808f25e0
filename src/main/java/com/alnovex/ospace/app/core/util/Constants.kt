/*
 * Holds the string keys for user, plan and group records and their nested fields, along with
 * app-wide limits and notification channel ids. They are compile-time constants, so every reader
 * and writer of those records spells each key the same way.
 */
package com.alnovex.ospace.app.core.util

object Constants {
    const val USERS_COLLECTION = "users"

    const val USER_ID: String = "uid"
    const val USER_FIRST_NAME: String = "first_name"
    const val USER_LAST_NAME: String = "last_name"
    const val USER_EMAIL: String = "email"
    const val USER_PHONE: String = "phone_number"
    const val USER_PASSWORD: String = "password"
    const val USER_TOKEN: String = "token"
    const val USER_GENDER: String = "gender"
    const val USER_JOIN_DATE: String = "join_date"
    const val USER_ABOUT: String = "about"
    const val USER_Country: String = "country"
    const val USER_DEVICES: String = "devices"
    const val USER_DEVICE_UNIQUE_ID: String = "unique_id"
    const val USER_DEVICE_ANDROID_BRAND: String = "android_brand"
    const val USER_DEVICE_ANDROID_MODEL: String = "android_model"
    const val USER_DEVICE_ANDROID_VERSION: String = "android_version"
    const val USER_BASE_PLAN_ID: String = "base_plan"
    const val USER_NOTIFICATIONS: String = "notifications"

    const val PLANS_COLLECTION: String = "plans"
    const val PLAN_SPACE_USAGE: String = "space_usage"
    const val PLAN_MAX_SPACE_USAGE: String = "max_space_usage"
    const val PLAN_DATA_USAGE: String = "data_usage"
    const val PLAN_MAX_DATA_USAGE: String = "max_data_usage"
    const val PLAN_EXPIRE_DATE: String = "expire_date"

    const val GROUPS_COLLECTION: String = "groups"

    /**
     * GROUP_TITLE and GROUP_MEMBER_NAME both hold "name", so one map can't keep both values apart
     * by key.
     */
    const val GROUP_TITLE: String = "name"
    const val GROUP_CONTENT: String = "content"
    const val GROUP_ITEM_PATH: String = "path"
    const val ITEM_TYPE: String = "type"
    const val FILE_OPTIONS: String = "options"
    const val FILE_VIEWERS: String = "viewers"
    const val GROUP_MEMBERS: String = "members"
    const val GROUP_REQUESTS: String = "members_requests"
    const val GROUP_INVITES: String = "members_invites"
    const val GROUP_MEMBER_NAME: String = "name"
    const val GROUP_MEMBER_RULES: String = "roles"
    const val GROUP_MEMBER_JOIN_AT: String = "joined_at"
    const val GROUP_DEFAULT_OPEN_COUNT_PER_MEMBER: String = "default_open_count_per_member"
    const val GROUP_INFO: String = "info"

    /**
     * Plain numeric limits, not record keys. FREE_PLAN_MEMBERS_LIMIT matches the 25 written into
     * FreePlanMembersLimitationException's message, so changing one means changing the other.
     */
    const val MAXIMUM_GROUPS_PER_USER: Int = 12
    const val FREE_PLAN_MEMBERS_LIMIT: Int = 25

    /**
     * Minimum character counts for a name and for a password.
     */
    const val MIN_USERNAME_LENGTH: Int = 3
    const val MIN_PASSWORD_LENGTH: Int = 6

    const val PHONE_NUMBER_TESTING = "201000000000"

    const val NOTIFICATION_KEY =
        "YOUR_FCM_SERVER_KEY"

    /**
     * Ids for the app's notification channels. Android keeps a user's channel settings under the
     * channel id, so renaming an id creates a fresh channel.
     */
    const val NOTIFICATION_CHANNEL_UPLOAD = "UploadServiceChannel"
    const val NOTIFICATION_CHANNEL_AUDIO_PLAYER = "AudioPlayerChannel"
    const val NOTIFICATION_CHANNEL_DEFAULT = "AppNotificationsChannel"
}
