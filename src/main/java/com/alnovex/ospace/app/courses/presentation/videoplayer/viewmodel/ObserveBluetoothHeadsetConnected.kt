package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeBluetoothHeadsetConnected(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.isBluetoothHeadsetConnected.collect {
    // Bluetooth headset connection is stored as isBluetoothHeadsetConnected, overwritten each time.
    updateAppState(viewModel) { state -> state.copy(isBluetoothHeadsetConnected = it) }
}
