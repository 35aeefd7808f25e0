/*
 * Feeds headphone-connection updates to PausePlayerOnFalseCollector and, typed Nothing, never
 * returns normally.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

class ObserveHeadPhoneConnectedAction(private val fragment : VideoPlayerFragment){
    suspend operator fun invoke(): Nothing = fragment.appSession.isHeadPhoneConnected.collect(PausePlayerOnFalseCollector(fragment))
}
