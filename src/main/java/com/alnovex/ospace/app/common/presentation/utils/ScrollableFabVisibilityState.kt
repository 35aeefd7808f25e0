/*
 * Holds Compose state for whether a floating action button is shown and updates it from nested
 * scrolling: a vertical pre-scroll delta beyond ±1 hides it, a zero vertical delta shows it, and
 * any delta in between leaves it unchanged.
 */
package com.alnovex.ospace.app.common.presentation.utils

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class ScrollableFabVisibilityState(initialValue: Boolean) {
    var isFabVisible by mutableStateOf(initialValue)

    var scrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            Log.i("FabVisibilityState", "onPreScroll: ${available.y}")

            // Threshold to prevent tiny scroll events from toggling it
            if (available.y > 1f || available.y < -1f) {
                isFabVisible = false
            }

            if (available.y == 0f) {
                isFabVisible = true
            }

            // Consumes nothing, so the scrolling child still receives the full delta.
            return Offset.Zero
        }
    }
}
