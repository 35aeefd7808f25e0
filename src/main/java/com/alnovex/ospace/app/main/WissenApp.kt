/*
 * Registers Hilt as the application-level injector, supplies WorkManager with a configuration
 * built around the injected worker factory, and on each start creates the app's notification
 * channels. Startup runs super.onCreate first, which is where Hilt fills the injected field, then
 * registers four channel groups and five channels, each channel tied to a group by id.
 */
package com.alnovex.ospace.app.main

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.os.Build
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class WissenApp : Hilt_WissenApp(), Configuration.Provider {
    /**
     * Read by the configuration getter, so WorkManager must not ask for its configuration before
     * Hilt has injected this; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    /**
     * Each read builds a fresh Configuration with DEBUG logging and the Hilt factory, so workers
     * get constructor-injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // Must precede channel creation: the generated Hilt base class performs injection here.
        super.onCreate()
        createNotificationChannels()
    }
    private fun createNotificationChannels() {
        // Channels and groups exist only from API 26 (O); on older devices notifications need no
        // registration, so nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val mainGroup = NotificationChannelGroup(
            "group_main", "Main Notifications"
        )
        val planGroup = NotificationChannelGroup(
            "group_plan", "Plan Notifications"
        )
        val courseGroup = NotificationChannelGroup(
            "group_course", "Course Notifications"
        )

        val fileGroup = NotificationChannelGroup(
            "group_file", "File Notifications"
        )

        val mainChannel = NotificationChannel(
            "main_channel", "Main Channel", NotificationManager.IMPORTANCE_DEFAULT
        ).apply { group = "group_main" }

        // HIGH importance lets plan, invitation and join-request notices pop up, unlike the
        // DEFAULT main and upload channels.
        val planChannel = NotificationChannel(
            "plan_status_channel",
            "Plan Status",
            NotificationManager.IMPORTANCE_HIGH
        ).apply { group = "group_plan" }

        val courseInviteChannel = NotificationChannel(
            "course_invitations_channel",
            "Course Invitations",
            NotificationManager.IMPORTANCE_HIGH
        ).apply { group = "group_course" }

        // Shares group_course with the invitation channel, so both appear under one heading in
        // system settings.
        val courseJoinRequestChannel = NotificationChannel(
            "course_join_requests_channel",
            "Course Join Requests",
            NotificationManager.IMPORTANCE_HIGH
        ).apply { group = "group_course" }

        val fileUploadChannel = NotificationChannel(
            "file_upload_channel",
            "File Upload",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply { group = "group_file" }

        val manager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Groups are registered before channels so the group ids set on each channel already
        // exist; re-running on every launch updates existing entries by id rather than duplicating
        // them.
        manager.createNotificationChannelGroups(
            listOf(mainGroup, planGroup, courseGroup, fileGroup)
        )
        manager.createNotificationChannels(
            listOf(
                mainChannel,
                planChannel,
                courseInviteChannel,
                courseJoinRequestChannel,
                fileUploadChannel
            )
        )
    }
}
