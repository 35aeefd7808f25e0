/*
 * Holds general helpers: random identifiers, SHA-256 stream checksums written as lowercase hex, a
 * check for code points in a range of the Arabic Unicode block, file name extraction from a Uri
 * path, error logging to Logcat and Crashlytics, and decimal rounding.
 */
package com.alnovex.ospace.app.common.domain.utils

import android.net.Uri
import android.util.Log

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import java.io.InputStream
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.math.round

private const val AUTO_ID_ALPHABET =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
private const val AUTO_ID_LENGTH = 20

fun String.Companion.autoId(rand: SecureRandom = SecureRandom()): String {
    return buildString {
        // The bound 62 equals the alphabet length, so each of the 20 characters is picked
        // uniformly from all 62 symbols.
        repeat(AUTO_ID_LENGTH) { append(AUTO_ID_ALPHABET[rand.nextInt(62)]) }
    }
}

/**
 * The stream is read to its end in 1024-byte chunks and then closed, so it cannot be read again
 * afterwards.
 */
fun InputStream.getFileChecksum(digest: MessageDigest = MessageDigest.getInstance("SHA-256")): String {
    val buffer = ByteArray(1024)
    var bytesRead: Int

    while (read(buffer).also { bytesRead = it } != -1) {
        digest.update(buffer, 0, bytesRead)
    }
    close()
    val digestBytes = digest.digest()
    // Each byte is masked to 0..255, and adding 0x100 forces three hex digits; dropping the first
    // digit keeps a leading zero. For example, 0x0A becomes 0x10A, which gives "10a" and then
    // "0a".
    return digestBytes.joinToString("") { byte ->
        (byte.toInt() and 0xFF).plus(0x100).toString(16).substring(1)
    }
}

fun String.isProbablyArabic(): Boolean {
    // Code points U+0600 to U+06E0
    return codePoints().anyMatch {
        // One matching code point is enough, so mixed-script text returns true. An empty string
        // returns false.
        it in 1536 until 1761
    }
}

fun Uri.getFileName(): String? {
    // A path ending in "/docs/report.v2.pdf" gives "report.v2". A name without a dot is returned
    // whole. The result is null only when the path is null.
    return this.path?.substringAfterLast('/')?.substringBeforeLast('.')
}

fun Any.logError(message: String, logToFirebase: Boolean = true) {
    // An anonymous object has no simple name, which is why the fallback is needed.
    val className = this::class.simpleName ?: "UnknownClass"
    Log.e(className, "Error : $message")
    if (logToFirebase) {
        // A new Exception is created here, so the stack trace that gets recorded is the one for
        // this logging call.
        val exception = Exception(message)
        Firebase.crashlytics.apply {
            setCustomKey("class", className)
            recordException(exception)
        }
    }
}

/**
 * For example, 1.25.roundTo(1) uses a multiplier of 10. Then round(12.5) gives 12, because ties
 * round to even, and the result is 1.2. Zero or negative decimals leave the multiplier at 1.0,
 * which rounds to a whole number.
 */
fun Double.roundTo(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
