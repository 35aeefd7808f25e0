package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeMicrophoneConnected(viewModel: VideoPlayerViewModel) = viewModel.appSession.isMicrophoneConnected.collect {
    // Microphone connection is stored as isVoiceOnGlassesMode; each emission overwrites it.
    updateAppState(viewModel) { state -> state.copy(isVoiceOnGlassesMode = it) }
}
