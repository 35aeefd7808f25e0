/*
 * Wraps a collector so that only bandwidth states below the limit reach it; states with the limit
 * reached are dropped without emitting anything.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AvailableBandwidthFilter<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!(value as DebounceBandwidthTracker.BandwidthUsageState).isLimitReached) {
            collector.emit(value)
        }
    }
}
