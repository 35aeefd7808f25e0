/*
 * Copies each virtual-display value from the session into state; this collect never returns
 * normally.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

suspend
fun observeVirtualDisplayExist(viewModel: VideoPlayerViewModel): Nothing = viewModel.appSession.virtualDisplayExist.collect {
    updateAppState(viewModel) { state -> state.copy(virtualDisplayExist = it) }
}
