/*
 * String and UiText formatters for dates, byte sizes, durations and video heights. Locale.US keeps
 * digits and separators the same whatever the device locale is.
 */
package com.alnovex.ospace.app.common.presentation.utils

import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.util.Date
import java.util.Locale
import kotlin.time.Duration

import com.alnovex.ospace.app.R

/**
 * This date in the given SimpleDateFormat pattern, in US English, e.g. "EEE, MMM d, yyyy" gives
 * "Mon, Jan 1, 2024".
 */
fun Date.formatted(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.US).format(this)
}

/**
 * Decimal (1000-based) units. The 999950 bound stops rounding from printing "1000.0 kB"; e.g.
 * 1_500_000 becomes "1.5 MB".
 */
fun Long.toHumanReadableSize(): String {
    // Values from -999 to 999 print as whole bytes, so 512 gives "512 B".
    if (-1000 < this && this < 1000) return "$this B"
    val ci = StringCharacterIterator("kMGTPE")
    var bytes = this
    // Each pass divides by 1000 and advances one prefix from k. For example, 2_345_678 takes one
    // pass to 2345 with M and prints "2.3 MB", while 1500 takes no pass and prints "1.5 kB".
    while (bytes <= -999950 || bytes >= 999950) {
        bytes /= 1000
        ci.next()
    }
    return String.format(Locale.US, "%.1f %cB", bytes / 1000.0, ci.current())
}

/**
 * A player-style duration: "m:ss" under an hour, "h:mm:ss" from an hour on, e.g. "4:05", "1:02:03".
 */
fun Duration.formatVideoDuration(): String = toComponents { hours, minutes, seconds, _ ->
    if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}

/**
 * A duration in words, rounded down to whole minutes: "Less than a minute", "1 minute",
 * "12 minutes", "1 hour", "1 hour and 5 minutes", "2 hours and 5 minutes".
 */
fun Duration.formatLectureDuration(): UiText = toComponents { hours, minutes, _, _ ->
    when {
        // The seconds component is ignored, so 59 seconds lands in this branch and 119 seconds in
        // the one-minute branch below.
        hours == 0L && minutes == 0 -> UiText.StringResource(R.string.less_than_minute)
        hours == 0L && minutes == 1 -> UiText.StringResource(R.string.minute)
        hours == 0L -> UiText.StringResource(R.string.minutes, minutes)
        hours == 1L && minutes == 0 -> UiText.StringResource(R.string.one_hour)
        // Two or more hours fall through to the last branch, even with zero minutes; that branch
        // passes both counts to the hours-and-minutes string.
        hours == 1L -> UiText.StringResource(R.string.hour_and_minutes, minutes)
        else -> UiText.StringResource(R.string.hours_and_minutes, hours.toInt(), minutes)
    }
}

/**
 * The quality label for a video of this height in pixels, e.g. 720 gives "720p".
 */
fun Int.getVideoQuality(): String = "${this}p"
