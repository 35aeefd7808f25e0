// Part of the in-memory stand-in for the Firebase client (replaces firebase-common): the
// `Firebase` entry object that the ktx extensions (Firebase.auth, Firebase.firestore, ...) hang
// on, the base exception types, and small helpers the other stand-in packages share.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.concurrent.Executor

/** Entry point of the default app; each service adds its own extension (Firebase.auth, ...). */
object Firebase

/** Base of the exceptions the stand-in fails its Tasks with. */
open class FirebaseException(message: String) : Exception(message)

/** A network failure. The in-memory backend has no network, so it is only thrown if a caller does. */
class FirebaseNetworkException(message: String) : FirebaseException(message)

/** Shared helpers of the stand-in (not part of Firebase's API). */
internal object StandIn {
    private val random = SecureRandom()
    private const val ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun randomId(length: Int = 20): String =
        String(CharArray(length) { ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)] })

    fun randomDigits(length: Int): String =
        String(CharArray(length) { ('0' + random.nextInt(10)) })

    /** Runs [block] now and returns a completed Task holding its result or its exception. */
    fun <T> task(block: () -> T): Task<T> = try {
        // The Task is already complete when this returns, with block's exception as its failure;
        // the real clients complete theirs later, once the backend answers.
        Tasks.forResult(block())
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Runs [block] now and returns a completed Task<Void> (null result) or its exception. */
    fun done(block: () -> Unit): Task<Void> = try {
        block()
        Tasks.forResult<Void>(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Runs callbacks on the main thread, as the real clients deliver listener callbacks. */
    val mainThread: Executor = Executor { runnable -> Handler(Looper.getMainLooper()).post(runnable) }

    /** Runs callbacks on the thread that triggers them. */
    val direct: Executor = Executor { runnable -> runnable.run() }
}
