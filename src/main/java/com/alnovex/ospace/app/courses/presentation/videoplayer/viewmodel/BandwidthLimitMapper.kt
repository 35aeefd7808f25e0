/*
 * Collector adapter that forwards only the isLimitReached flag of each bandwidth state, so each
 * state yields exactly one Boolean downstream.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class BandwidthLimitMapper<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as DebounceBandwidthTracker.BandwidthUsageState).isLimitReached)
    }
}
