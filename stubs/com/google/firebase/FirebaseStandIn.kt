// Part of the in-memory stand-in for the Firebase client (not a Firebase API): the host side's
// controls. reset() empties every service's in-memory state (for tests); the other members do
// what Google's servers, inboxes and chat bots would do for a device: follow an email link,
// offer a Google account, send a phone verification code, disable an account.
package com.google.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.Backend
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import java.util.Collections

object FirebaseStandIn {

    enum class EmailKind { VerifyEmail, PasswordReset, DeviceChange }

    /** An email Auth sent (the links themselves are followed with verifyEmail / resetPassword). */
    data class SentEmail(val to: String, val kind: EmailKind)

    private val outbox = Collections.synchronizedList(ArrayList<SentEmail>())

    /** Emails sent since the last reset, oldest first. */
    val sentEmails: List<SentEmail> get() = synchronized(outbox) { outbox.toList() }

    internal fun recordEmail(to: String, kind: EmailKind) {
        outbox += SentEmail(to, kind)
    }

    /**
     * Forgets all accounts, the signed-in user, documents and listeners, stored files and running
     * uploads, phone codes, the messaging token, settings and reported values. The storage HTTP
     * server keeps running (on the same port).
     */
    fun reset() {
        FirebaseAuth.instance.reset()
        FirebaseFirestore.instance.reset()
        FirebaseStorage.instance.reset()
        UploadTask.cancelAll()
        FirebaseStorage.chunkDelayMillis = 0L
        Backend.reset()
        FirebaseMessaging.instance.reset()
        FirebaseRemoteConfig.instance.reset()
        FirebaseCrashlytics.instance.reset()
        FirebaseAnalytics.instance.reset()
        FirebaseAppCheck.getInstance().reset()
        FirebasePerfUrlConnection.instrumented.set(0)
        outbox.clear()
    }

    /** Follows the verification link sent to [email]; false when no such account exists. */
    fun verifyEmail(email: String): Boolean {
        val auth = FirebaseAuth.instance
        return synchronized(auth) { auth.findByEmail(email)?.also { it.emailVerified = true } != null }
    }

    /** Follows a password reset link: sets [newPassword] (at least 6 characters) for [email]. */
    fun resetPassword(email: String, newPassword: String): Boolean {
        val auth = FirebaseAuth.instance
        auth.checkPasswordStrength(newPassword)
        return synchronized(auth) { auth.findByEmail(email)?.also { it.password = newPassword } != null }
    }

    /** Disables (or enables again) the account of [email]; sign-in and reload then fail. */
    fun disableUser(email: String, disabled: Boolean = true): Boolean {
        val auth = FirebaseAuth.instance
        return synchronized(auth) { auth.findByEmail(email)?.also { it.disabled = disabled } != null }
    }

    /** Makes every sign-in old, so a password change needs reauthentication first. */
    fun expireRecentSignIns() {
        val auth = FirebaseAuth.instance
        synchronized(auth) { auth.allAccounts().forEach { it.lastSignInMillis = 0L } }
    }

    /**
     * Offers a Google account, as the device's account chooser would: returns the ID token to
     * pass to GoogleAuthProvider.getCredential. Signing in with it creates the account if needed.
     */
    fun issueGoogleIdToken(email: String, displayName: String? = null, photoUrl: String? = null): String =
        FirebaseAuth.instance.issueGoogleToken(email, displayName, photoUrl)

    /**
     * The verification chat bot: sends a new 6-digit code to [phoneNumber] and returns it; the
     * verifyPhoneNumber function accepts it once, within 10 minutes.
     */
    fun issuePhoneVerificationCode(phoneNumber: String): String = Backend.issuePhoneVerificationCode(phoneNumber)

    /** Pause between 256 KiB upload chunks, so a test can watch progress or cancel (0 by default). */
    var uploadChunkDelayMillis: Long
        get() = FirebaseStorage.chunkDelayMillis
        set(value) {
            FirebaseStorage.chunkDelayMillis = value
        }
}
