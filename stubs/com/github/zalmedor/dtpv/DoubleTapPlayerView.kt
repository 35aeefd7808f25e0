// Stand-in for DoubleTapPlayerView (com.github.zalmedor.dtpv), which no registry serves: an
// ExoPlayer 2 PlayerView that seeks on double tap. A single tap toggles the controller as in
// PlayerView; a double tap hands the tap to the YouTubeOverlay beside this view in its layout,
// which seeks back or forward, and each further tap within a short window seeks again until the
// window ends or cancelInDoubleTapMode() ends it.
package com.github.zalmedor.dtpv

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.children
import com.github.zalmedor.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.ui.PlayerView

open class DoubleTapPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerView(context, attrs) {

    private var inDoubleTapMode = false
    private val endDoubleTapMode = Runnable { inDoubleTapMode = false }

    /**
     * Looked up on each tap as the first YouTubeOverlay among the parent's children; the library's
     * view instead uses the controller given by its controller() method or dtpv_controller layout
     * attribute, which this stub lacks, so with no such sibling a tap just ends double-tap mode.
     */
    private val overlay: YouTubeOverlay?
        get() = (parent as? ViewGroup)?.children?.filterIsInstance<YouTubeOverlay>()?.firstOrNull()

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_UP) {
                inDoubleTapMode = true
                seek(e.x)
            }
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!inDoubleTapMode) return detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) seek(event.x)
        return true
    }

    private fun seek(posX: Float) {
        removeCallbacks(endDoubleTapMode)
        overlay?.onTap(this, posX) ?: cancelInDoubleTapMode()
        if (inDoubleTapMode) postDelayed(endDoubleTapMode, DOUBLE_TAP_WINDOW_MS)
    }

    fun cancelInDoubleTapMode() {
        removeCallbacks(endDoubleTapMode)
        inDoubleTapMode = false
    }

    private companion object {
        const val DOUBLE_TAP_WINDOW_MS = 650L
    }
}
