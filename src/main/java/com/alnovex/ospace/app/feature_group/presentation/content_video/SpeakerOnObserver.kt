/*
 * Collects appSession.isSpeakerOn, passing every value to PausePlayerOnTrueCollectorAlt built for
 * this fragment.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

suspend fun VideoPlayerFragment.observeSpeakerOn() {
    appSession.isSpeakerOn.collect(PausePlayerOnTrueCollectorAlt(this))
}
