/*
 * Summarises how much of some content is cached by adding earlier and newly cached bytes, then
 * deriving a completeness flag and a whole percentage.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlin.math.floor

data class CacheStatus(
    val contentLength: Long,
    val alreadyCachedLength: Long,
    val newlyCachedLength: Long,
    val savedForOfflineView: Boolean
) {
    val cachedLength = alreadyCachedLength + newlyCachedLength
    // Missing bytes still accepted as fully cached: 0.1% of the content, at least 10
    val tolerance = maxOf(10L, (contentLength * 0.001).toLong())
    /**
     * Zero-length content never counts as cached; 1,000,000 bytes with 999,500 cached is 500
     * short, within the 1,000 tolerance.
     */
    val isCached = contentLength > 0
            && (contentLength - cachedLength) <= tolerance
    /**
     * Rounds down, so 999 of 1000 bytes gives 99; zero length gives 0 and avoids dividing by zero.
     */
    val progress = (if (contentLength != 0L)
        floor(cachedLength.toDouble()/contentLength * 100)
    else
        0.0).toInt()
}
