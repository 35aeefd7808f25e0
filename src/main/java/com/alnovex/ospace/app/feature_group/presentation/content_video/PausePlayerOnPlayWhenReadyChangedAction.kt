/*
 * Pauses the player when headphones are disconnected or the speaker is on; otherwise it leaves
 * playback untouched.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

class PausePlayerOnPlayWhenReadyChangedAction(private val fragment: VideoPlayerFragment) : () -> Unit{
    override fun invoke() {

        if (!fragment.appSession.isHeadPhoneConnected.value || fragment.appSession.isSpeakerOn.value)
            fragment.mPlayer.pause()
    }
}
