package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeBluetoothHeadsetConnected(viewModel: VideoPlayerViewModel) = viewModel.appSession.isBluetoothHeadsetConnected.collect {
    // Bluetooth headset connection is stored as isPrivacyMode; each emission overwrites it.
    updateAppState(viewModel) { state -> state.copy(isPrivacyMode = it) }
}
