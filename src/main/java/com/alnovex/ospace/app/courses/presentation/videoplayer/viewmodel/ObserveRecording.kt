/*
 * Copies every recording flag the session emits into the view model's state.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeRecording(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.isRecording.collect{
    updateAppState(viewModel) { state -> state.copy(isRecording = it) }
}
