/*
 * Validates form input by throwing a specific exception for each failed rule, and offers checks on
 * the running device. The username, password and phone checks return nothing on success, so
 * callers act on which exception is thrown. Phone parsing in both validatePhoneNumber and
 * getCountryByPhoneNumber goes through PhoneNumberUtil, with the country's shortName as the
 * default region. Emulator detection is computed once, lazily, and as its last check asks the
 * nested SystemProperties helper. That helper caches a reflected lookup and switches to running
 * getprop for good after the first reflection failure.
 */
package com.alnovex.ospace.app.core.domain.util

import android.os.Build
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.util.EmptyFieldException
import com.alnovex.ospace.app.core.util.InvalidPhoneNumberException
import com.alnovex.ospace.app.core.util.ShortPasswordException
import com.alnovex.ospace.app.core.util.ShortUserNameException
import com.alnovex.ospace.app.core.util.WeekPasswordException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.Locale

object ValidationUtil {

    @Throws(ShortUserNameException::class, EmptyFieldException::class)
    fun validateUsername(username: String) {
        // Trimming first means a value like "  ab  " counts as two characters and fails the length
        // check.
        val user = username.trim()

        if (user.isBlank()) throw EmptyFieldException()
        if (user.length < 3) throw ShortUserNameException()
    }

    @Throws(WeekPasswordException::class, ShortPasswordException::class, EmptyFieldException::class)
    fun validatePassword(password: String) {
        if (password.isBlank()) throw EmptyFieldException()
        val containsCapital = password.any { it.isUpperCase() }
        val containsDigit = password.any { it.isDigit() }
        // Order matters: a blank value reports empty, and a missing capital or digit is reported
        // before length, so "abc" raises WeekPasswordException rather than ShortPasswordException.
        if (!containsCapital || !containsDigit) throw WeekPasswordException()
        if (password.length < 6) throw ShortPasswordException()
    }

    @Throws(EmptyFieldException::class, InvalidPhoneNumberException::class)
    fun validatePhoneNumber(
        phoneNumber: String,
        country: Country,
    ) {
        if (phoneNumber.trim().isBlank()) {
            throw EmptyFieldException()
        }
        // Any parse error becomes false, so malformed input and a well-formed but unassigned
        // number both end as InvalidPhoneNumberException.
        val isValid =
            try {
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                val phoneNumberParsed =
                    phoneNumberUtil.parse(
                        phoneNumber,
                        country.shortName,
                    )
                phoneNumberUtil.isValidNumber(
                    phoneNumberParsed,
                )
            } catch (e: Exception) {
                false
            }
        if (!isValid) throw InvalidPhoneNumberException()
    }

    fun isRecording(
        title: String?,
    ): Boolean {
        val blackList = listOf("com.vivo.smartshot")
        // An exact match on this entry returns true before the null check; a null title is not in
        // the list and reaches the elvis return of false below.
        if (title in blackList) return true

        val recordWords = listOf("record", "recording", "مسجل")
        val screenWords = listOf("screen", "شاشه", "شاشة")
        val lowerTitle = title?.lowercase(Locale.getDefault()) ?: return false

        // Matching is by substring on the lowercased title, so "My Screenshot" returns true
        // through "screen".
        val isRecording =
            recordWords.any { lowerTitle.contains(it) } || screenWords.any {
                lowerTitle
                    .contains(it)
            }
        return isRecording
    }

    fun getCountryByPhoneNumber(
        phoneNumber: String,
        currentCounty: Country? = null,
    ): Country? {
        return try {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // Input the parser rejects outright is retried once with a leading plus, so digits
            // that start with a country code can be read when no region is known.
            var parsedNumber =
                try {
                    phoneNumberUtil.parse(
                        phoneNumber,
                        currentCounty?.shortName ?: "",
                    )
                } catch (e: NumberParseException) {
                    phoneNumberUtil.parse(
                        "+" + phoneNumber,
                        currentCounty?.shortName ?: "",
                    )
                }
            var isValid = phoneNumberUtil.isValidNumber(parsedNumber)
            // A number that parses but is not valid for the default region is parsed again as
            // international.
            if (!isValid) {
                // Missing plus at the start
                parsedNumber =
                    phoneNumberUtil.parse(
                        "+" + phoneNumber,
                        currentCounty?.shortName ?: "",
                    )
                isValid = phoneNumberUtil.isValidNumber(parsedNumber)
            }
            if (!isValid) return null
            // The region code supplies both the English display name and the Country's short name,
            // while the dialing code comes from the parsed number itself.
            val isoCode = phoneNumberUtil.getRegionCodeForNumber(parsedNumber)
            val countryName = Locale("en", isoCode).displayCountry
            val countryCode = parsedNumber.countryCode.toString()
            Country(countryName, isoCode, countryCode)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Evaluated on first access and cached for the process. Because && binds tighter than ||, the
     * first six checks must all hold together, the board check needs its manufacturer exclusion as
     * well, and each other check alone is enough.
     */
    val isProbablyRunningOnEmulator: Boolean by lazy {
        Build.FINGERPRINT.startsWith("google/sdk_gphone_") &&
            Build.FINGERPRINT.endsWith(":user/release-keys") &&
            Build.MANUFACTURER == "Google" &&
            Build.PRODUCT.startsWith("sdk_gphone_") &&
            Build.BRAND == "google" &&
            Build.MODEL.startsWith("sdk_gphone_") ||
            Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(
                Build.MANUFACTURER,
                ignoreCase = true,
            ) ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HOST.startsWith("Build") ||
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
            "google_sdk" == Build.PRODUCT ||
            SystemProperties.getProp("ro.kernel.qemu") == "1"
    }

    // Reads Android system properties, via reflection when possible, otherwise via the getprop tool
    object SystemProperties {
        /**
         * Once set, reflection is never tried again for the life of the process.
         */
        private var failedUsingReflection = false
        private var getPropMethod: Method? = null

        // The reflected method is cached after the first lookup
        fun getProp(
            propName: String,
            defaultResult: String = "",
        ): String {
            if (!failedUsingReflection) {
                try {
                    if (getPropMethod == null) {
                        getPropMethod =
                            Class
                                .forName("android.os.SystemProperties")
                                .getMethod("get", String::class.java, String::class.java)
                    }
                    // A null result from the reflected call falls back to defaultResult.
                    return getPropMethod!!.invoke(null, propName, defaultResult) as String? ?: defaultResult
                } catch (e: Exception) {
                    // don't try again, fall back on the getprop tool
                    getPropMethod = null
                    failedUsingReflection = true
                }
            }
            var process: Process? = null
            return try {
                // Only the first line of output is returned. An IOException from starting or
                // reading yields defaultResult, and the finally block destroys the process on
                // every path.
                process = Runtime.getRuntime().exec("getprop \"$propName\" \"$defaultResult\"")
                BufferedReader(InputStreamReader(process.inputStream))
                    .readLine()
            } catch (e: IOException) {
                defaultResult
            } finally {
                process?.destroy()
            }
        }
    }
}
