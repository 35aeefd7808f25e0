/*
 * Flow collector that stops playback on true by clearing playWhenReady; on every value it
 * refreshes the fragment's global indicator.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import kotlinx.coroutines.flow.FlowCollector

class PausePlayerOnTrueCollector(private val fragment: VideoPlayerFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value){
            fragment.mPlayer.playWhenReady = false
            fragment.notifyGlobalIndicator()
        }else{
            fragment.notifyGlobalIndicator()
        }
    }
}
