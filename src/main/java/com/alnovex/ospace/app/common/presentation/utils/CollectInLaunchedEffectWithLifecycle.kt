/*
 * Ties a flow's collection to both the composition and the lifecycle. The LaunchedEffect lives as
 * long as the composable does. Inside it, repeatOnLifecycle starts collecting on each move to
 * STARTED and cancels collection when the lifecycle drops below that state.
 */
package com.alnovex.ospace.app.common.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects this flow (typically a view model's one-off UI events) while the composition's
 * lifecycle is at least STARTED: collection stops when the screen goes to the background and
 * starts again when it returns. The latest collector is used, and each event is handled before the
 * next is taken.
 */
@Composable
fun <T> Flow<T>.collectInLaunchedEffectWithLifecycle(collector: suspend (T) -> Unit) {
    val flow = this
    val lifecycleOwner = LocalLifecycleOwner.current
    // Because the collector is not an effect key, a new lambda takes effect through this state
    // without restarting collection.
    val currentCollector by rememberUpdatedState(collector)
    // A different flow or lifecycle owner cancels the old collection and starts a fresh one.
    LaunchedEffect(flow, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { currentCollector(it) }
        }
    }
}
