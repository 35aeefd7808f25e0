/*
 * Starts FirebaseNotificationService with the intents a push or a token refresh brings, then
 * checks what it leaves behind: a posted notification, or a token document for the signed-in user.
 * setUp resets the Firebase state, injects auth and Firestore, and creates the two channels the
 * service posts on. deliver() builds, creates and starts the service in one step, so each test
 * only inspects the results.
 */
package com.alnovex.ospace.app.framework

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.framework.services.FirebaseNotificationService
import com.alnovex.ospace.app.common.data.utils.userFcmToken
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The messaging service as the host delivers to it: an Intent of action MESSAGING_EVENT (a push)
 * or NEW_TOKEN (a refreshed token), the way Google Play services starts it.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class FirebaseNotificationServiceTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!

    private val serviceClass = FirebaseNotificationService::class.java

    @Before
    fun setUp() {
        // The reset runs before injection so each test starts from empty Firebase data.
        FirebaseStandIn.reset()
        hilt.inject()
        // the channels WissenApp creates at start
        notificationManager.createNotificationChannels(
            listOf(
                NotificationChannel("main_channel", "Main Channel", NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel("course_join_requests_channel", "Course Join Requests", NotificationManager.IMPORTANCE_HIGH),
            )
        )
    }

    /** Starts the service with [intent] as the host does; returns it running. */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1)

    /**
     * Reads a text extra as a String, or null when the key is absent.
     */
    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()

    @Test
    fun aPushShowsALocalizedNotificationOnItsChannel() {
        // The loc keys make the service look up localized strings and fill the body's two
        // arguments, here a name and a course, from the JSON array.
        deliver(
            Intent(FirebaseMessagingService.MESSAGING_EVENT)
                .putExtra("gcm.notification.title_loc_key", "NOTIFICATION_TITLE_COURSE_JOIN_REQUEST")
                .putExtra("gcm.notification.body_loc_key", "NOTIFICATION_BODY_COURSE_JOIN_REQUEST")
                .putExtra("gcm.notification.body_loc_args", "[\"Ana\",\"Physics\"]")
                .putExtra("gcm.notification.android_channel_id", "course_join_requests_channel")
        )
        // single() also asserts that exactly one notification was posted.
        val shown = shadowOf(notificationManager).allNotifications.single()
        assertEquals("course_join_requests_channel", shown.channelId)
        assertEquals("New join request", shown.text(Notification.EXTRA_TITLE))
        assertEquals("Ana asked to join your course Physics.", shown.text(Notification.EXTRA_TEXT))
        // Auto-cancel is set, so tapping the notification dismisses it.
        assertTrue(shown.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // The content intent opens MainActivity.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals("com.alnovex.ospace.app.main.MainActivity", opens.component?.className)

        // plain texts and no channel: the main channel
        Thread.sleep(2)
        // Only a title and body are given, with no channel id, so the service falls back to
        // main_channel.
        deliver(
            Intent(FirebaseMessagingService.MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Welcome")
                .putExtra("gcm.notification.body", "Your course is ready.")
        )
        // This notification is picked by its title because the earlier notification can still be
        // listed.
        val plain = shadowOf(notificationManager).allNotifications.single { it.text(Notification.EXTRA_TITLE) == "Welcome" }
        assertEquals("main_channel", plain.channelId)
        assertEquals("Your course is ready.", plain.text(Notification.EXTRA_TEXT))
    }

    @Test
    fun aNewTokenIsStoredForTheSignedInUser() = runBlocking<Unit> {
        // A signed-in user must exist before the token arrives, because the token is stored under
        // that user's uid.
        val uid = StandInUsers(auth, db).signUp("ana")
        deliver(Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "token-1"))
        // the service writes on its IO scope
        val stored = withTimeout(5_000) {
            // Polls the token document until it exists, idling the main looper between reads. The
            // timeout fails the test if the write never lands.
            var snapshot = db.userFcmToken(uid).get().await()
            while (!snapshot.exists()) {
                delay(20)
                shadowOf(Looper.getMainLooper()).idle()
                snapshot = db.userFcmToken(uid).get().await()
            }
            snapshot
        }
        // The document holds the delivered token and a non-null updatedAt.
        assertEquals("token-1", stored.get("token"))
        assertTrue(stored.get("updatedAt") != null)
    }
}
