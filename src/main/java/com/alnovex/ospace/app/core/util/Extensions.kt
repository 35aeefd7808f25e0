/*
 * Small standalone extension helpers: file names from Uris, USB audio detection, guarded
 * navigation, click debouncing, end-of-list paging, phone number parsing and formatting through
 * libphonenumber, random ids, MD5 and SHA-256 hex digests, and size, date and dimension
 * formatting. The only mutable state lives in the listener objects that blockingClickListener and
 * addOnScrolledToEnd create, one per call.
 */
package com.alnovex.ospace.app.core.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.alnovex.ospace.app.core.domain.models.Country
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.util.Date
import java.util.Locale
import java.util.UUID

fun Context.getFileName(uri: Uri): String? = when(uri.scheme) {
    ContentResolver.SCHEME_CONTENT -> getContentFileName(uri)
    else -> uri.path?.let(::File)?.name
}


@SuppressLint("Range")
private fun Context.getContentFileName(uri: Uri): String? = runCatching {
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        cursor.moveToFirst()
        cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
    }
}.getOrNull()

fun UsbDevice.hasUsbAudioInterfaceClass(): Boolean {
    for (i in 0 until interfaceCount) {
        if(getInterface(i).interfaceClass == UsbConstants.USB_CLASS_AUDIO) return true
    }
    return false
}

/**
 * Navigates only when the current destination owns the action, so a repeated tap after the screen
 * has already changed does nothing instead of throwing.
 */
fun NavController.safeNavigate(direction: NavDirections): Unit {
    currentDestination?.getAction(direction.actionId)?.let { navigate(direction) }
}

/**
 * The timestamp is taken after action returns. With the default 1200 ms, a click accepted at 5000
 * ms blocks every tap until 6200 ms.
 */
fun View.blockingClickListener(debounceTime: Long = 1200L, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            action.invoke()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Parses with the country's short name as the region and prints E.164 without the plus. A
 * NumberParseException from parse reaches the caller.
 */
fun EditText.textAsPhoneNumber(country: Country): String {
    val phoneNumber = text.toString().trim().replace(" ", "")
    val phoneUtil = PhoneNumberUtil.getInstance()
    return phoneUtil.format(phoneUtil.parse(phoneNumber, country.shortName), PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "")
}

/**
 * Fires once total minus visible is at most the first visible position plus 7. For example, with
 * 20 total, 5 visible and first 8, 15 <= 15 fires. It then waits for the item count to grow, and
 * it needs a LinearLayoutManager.
 */
fun RecyclerView.addOnScrolledToEnd(onScrolledToEnd: () -> Unit): Unit {
    addOnScrollListener(object: RecyclerView.OnScrollListener(){
        private val VISIBLE_THRESHOLD = 7

        private var previousTotal = 0
        private var loading = true


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val mLayoutManager  = layoutManager as LinearLayoutManager

            val visibleItemCount = mLayoutManager.childCount
            val totalItemCount = mLayoutManager.itemCount
            val firstVisibleItem =
                mLayoutManager.findFirstVisibleItemPosition()

            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
                onScrolledToEnd()
                loading = true
            }
        }
    })
}

fun String.Companion.randomId(): String {
    return UUID.randomUUID().toString().replace("-", "")
}

/**
 * toString(16) drops leading zeros, which the loop restores. A digest starting with byte 0x0a
 * gives 31 characters before padding.
 */
fun String.toMD5(): String {
    try {
        val md = MessageDigest.getInstance("MD5")
        val digest: ByteArray = md.digest(toByteArray())
        val bigInt = BigInteger(1, digest)
        var hashText = bigInt.toString(16)

        // Zero pad to the full 32 chars.
        while (hashText.length < 32) {
            hashText = "0$hashText"
        }

        return hashText
    }catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }
}

/**
 * Without a country the text needs a leading plus to parse. Any parse failure returns the input
 * unchanged.
 */
fun String.formattedPhoneNumber(country: Country? = null): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        phoneUtil.format(phoneUtil.parse(this, country?.shortName ?: ""), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
    }catch (e: NumberParseException) {
        this
    }
}

fun String.capitalized(): String {
    return if (this.isNotEmpty()) {
        val first = this[0]
        val head = if (Character.isLowerCase(first)) {
            first.titlecase(Locale.getDefault())
        } else {
            first.toString()
        }
        head + substring(1)
    }else this
}

/**
 * Uses decimal units: each loop step divides by 1000 and moves to the next prefix, so 1500000
 * prints 1.5 MB. The 999950 bound turns 999950 into 1.0 MB rather than 1000.0 kB.
 */
fun Long.toHumanReadableSize(): String {
    if(-1000 < this && this < 1000) return "$this B"
    val ci = StringCharacterIterator("kMGTPE")
    var bytes = this
    while (bytes <= -999950 || bytes >= 999950) {
        bytes /= 1000
        ci.next()
    }
    return String.format("%.1f %cB", bytes / 1000.0, ci.current())
}

fun Date.formatted(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.US).format(this)
}

val Number.dbToPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Number.spToPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

@Throws(IOException::class)
fun getFileChecksum(fis: InputStream, digest: MessageDigest = MessageDigest.getInstance("SHA-256")): String {
    val buff = ByteArray(1024)
    var read: Int
    while (fis.read(buff).also { read = it } != -1) {
        digest.update(buff, 0, read)
    }

    fis.close()
    val hexString = StringBuilder()
    for (b in digest.digest()) {
        // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte 0x05
        // becomes 05.
        hexString.append(((0xff and b.toInt()) + 0x100).toString(16).substring(1))
    }
    return hexString.toString()
}
