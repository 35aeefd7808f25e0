package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeMicrophoneConnected(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.isMicrophoneConnected.collect {
    // Microphone connection is stored as isMicrophoneConnected; each emission overwrites it.
    updateAppState(viewModel) { state -> state.copy(isMicrophoneConnected = it) }
}
