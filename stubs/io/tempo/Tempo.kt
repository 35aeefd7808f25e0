// Stand-in for the Tempo library (io.tempo), which no registry serves: the time, with the device
// clock as its only time source. The first commit's io/tempo pieces (AutoSyncConfig, Storage)
// stand beside it.
package io.tempo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object Tempo {
    /** The current time in epoch milliseconds, read when collected. */
    fun now(): Flow<Long> = flow { emit(System.currentTimeMillis()) }
}

/** A time source's reading, as Storage keeps it. */
data class TimeSourceCache(val timeSourceId: String, val requestTime: Long)
