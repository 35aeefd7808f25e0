/*
 * A cold flow that turns each upstream bandwidth state into its limit flag, doing the mapping
 * through a new BandwidthLimitMapper on every collect.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BandwidthLimitFlow(
    private val upstream: Flow<DebounceBandwidthTracker.BandwidthUsageState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BandwidthLimitMapper(collector))
    }
}
