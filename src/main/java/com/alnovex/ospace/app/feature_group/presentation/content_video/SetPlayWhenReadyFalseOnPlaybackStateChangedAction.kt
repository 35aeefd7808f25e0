/*
 * Clears playWhenReady when headphones are disconnected or the speaker is on, so the player does
 * not play once ready.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

class SetPlayWhenReadyFalseOnPlaybackStateChangedAction(private val fragment: VideoPlayerFragment) : () -> Unit{
    override fun invoke() {
        if (!fragment.appSession.isHeadPhoneConnected.value || fragment.appSession.isSpeakerOn.value)
            fragment.mPlayer.playWhenReady = false
    }
}
