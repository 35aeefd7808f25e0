package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Repeatedly types the watermark in, holds it, erases it and keeps it hidden for a while.
suspend fun VideoPlayerFragment.animateWatermark(scope: CoroutineScope) {
    // The loop checks cancellation only between rounds; the delay calls are what make it stop
    // promptly when the scope is cancelled.
    while (scope.isActive) {
        waterMarkTextView.visibility = View.VISIBLE
        waterMarkTextView.animateText(scope, watermarkText)
        // Holds the full text for three times the typing budget, e.g. a 10-character watermark
        // stays visible for 10 × 250 × 3 = 7500 ms.
        delay(watermarkText.length.times(250) * 3L)
        waterMarkTextView.animateText(scope, "")
        waterMarkTextView.visibility = View.GONE
        // Keeps the watermark hidden for one typing budget, 250 ms per character, before the loop
        // types it in again.
        delay(watermarkText.length.times(250L))
    }
}
