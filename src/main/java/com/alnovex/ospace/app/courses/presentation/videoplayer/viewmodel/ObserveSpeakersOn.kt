/*
 * Keeps the state's speaker flag matched to the latest value from the session.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeSpeakersOn(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.isSpeakersOn.collect {
    updateAppState(viewModel) { state -> state.copy(isSpeakersOn = it) }
}
