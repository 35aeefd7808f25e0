/*
 * Suspends while the view model looks up the current file's cached item.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

class CachedItemAction(private val fragment: VideoPlayerFragment) {
    suspend operator fun invoke() = fragment.viewModel.getCachedItem(fragment.args.currentFile)
}
