package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeHeadphoneConnected(viewModel: VideoPlayerViewModel) = viewModel.appSession.isHeadphoneConnected.collect {
    // Headphone connection drives isWhisperMode, not a field named after headphones.
    updateAppState(viewModel) { state -> state.copy(isWhisperMode = it) }
}
