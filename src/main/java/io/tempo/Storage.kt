/*
 * Persists the time source cache and streams its latest value, possibly null.
 */
package io.tempo

import kotlinx.coroutines.flow.Flow

internal interface Storage {
    fun observeCaches(): Flow<TimeSourceCache?>
    suspend fun putCache(cache: TimeSourceCache)
}
