/*
 * Sets the app up when the process starts and supplies the WorkManager setup. onCreate initializes
 * Tempo, applies the saved light or dark mode and, on Android 8.0 and newer, registers three
 * notification channels. The injected AppSession provides the theme. The injected
 * WorkerFactoryImpl is handed to WorkManager through workManagerConfiguration.
 */
package com.alnovex.ospace.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.alnovex.ospace.app.core.data.local.AppSession
import dagger.hilt.android.HiltAndroidApp
import io.tempo.Tempo
import javax.inject.Inject

@HiltAndroidApp
class Application : Hilt_Application(), Configuration.Provider {

    @Inject
    lateinit var appSession: AppSession

    @Inject
    lateinit var workerFactory: WorkerFactoryImpl

    override fun onCreate() {
        // Hilt injects the @Inject fields during super.onCreate(), so appSession can only be read
        // after this call.
        super.onCreate()
        Tempo.initialize(this)
        initAppTheme()
        initNotificationChannel()
    }

    private fun initAppTheme() {
        // AppSession reads the "app_theme" preference, and an unset value counts as light.
        val theme = if (appSession.isDarkMode()) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        // This sets the default night mode for every activity, so the saved theme applies before
        // the first screen is shown.
        AppCompatDelegate.setDefaultNightMode(theme)
    }

    private fun initNotificationChannel() {
        // Notification channels exist only on API 26 and above; on older devices this whole block
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val refreshManager = NotificationChannel(
                "UploadServiceChannel",
                "Upload Channel",
                NotificationManager.IMPORTANCE_HIGH
            )

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                .build()

            // The sound must be set before the channel is created, because Android ignores later
            // changes to an existing channel's sound.
            val appNotification = NotificationChannel(
                "AppNotificationsChannel",
                "Notifications Channel",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // This builds an android.resource URI from the package name and the raw resource
                // id of the whistle sound.
                val soundPath =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.whistle)
                setSound(soundPath, audioAttributes)
            }

            val audioPlayer = NotificationChannel(
                "AudioPlayerChannel",
                "Audio Player Channel",
                NotificationManager.IMPORTANCE_HIGH
            )

            val notificationManager = getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists does not reset the user's settings, so
            // running this on every launch is harmless.
            notificationManager.createNotificationChannel(refreshManager)
            notificationManager.createNotificationChannel(appNotification)
            notificationManager.createNotificationChannel(audioPlayer)
        }
    }

    /**
     * Every WorkManager worker is built by workerFactory, with logging at DEBUG level; each read
     * of this property builds a new Configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setMinimumLoggingLevel(android.util.Log.DEBUG)
            .setWorkerFactory(workerFactory).build()

}
