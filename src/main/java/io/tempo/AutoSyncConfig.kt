/*
 * Auto-sync setting: off, or every five minutes by default, retrying errors after ten seconds.
 */
package io.tempo

sealed class AutoSyncConfig {
    object Off: AutoSyncConfig()
    data class ConstantInterval(
        val intervalDurationMs: Long = 1000L * 60L * 5L,
        val errorRetryDurationMsFactory: (retryAttempt: Int) -> Long = { 1000L * 10L }
    ) : AutoSyncConfig()
}
