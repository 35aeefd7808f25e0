/*
 * Copies each headphone-connection value from the session into the view model's state; collecting
 * never returns normally.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeHeadphoneConnected(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.isHeadphoneConnected.collect {
    // Headphone connection drives isHeadphoneConnected.
    updateAppState(viewModel) { state -> state.copy(isHeadphoneConnected = it) }
}
