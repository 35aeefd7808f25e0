/*
 * Hides the fragment's watermark text view by setting it to GONE, which removes it from layout.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.view.View

class WatermarkHideAction(private val fragment : VideoPlayerFragment): () -> Unit {
    override fun invoke() {
        fragment.waterMarkTextView.visibility = View.GONE
    }
}
