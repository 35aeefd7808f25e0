// Stand-in for the YouTubeOverlay of DoubleTapPlayerView (com.github.zalmedor.dtpv), which no
// registry serves: the overlay that a double tap on the player view reaches. Its listener says
// whether a tap at that place seeks forward (true), back (false) or not at all (null); each tap
// seeks the player ten seconds that way and the overlay shows the seconds added up on that side,
// with onAnimationStart when a run of taps begins and onAnimationEnd when it has rested.
package com.github.zalmedor.dtpv.youtube

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.github.zalmedor.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class YouTubeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface PerformListener {
        fun onAnimationStart()
        fun onAnimationEnd()
        fun shouldForward(player: Player, playerView: DoubleTapPlayerView, posX: Float): Boolean?
    }

    private var player: Player? = null
    private var listener: PerformListener? = null
    private var seconds = 0
    private val label = TextView(context).apply { setTextColor(Color.WHITE); textSize = 16f }
    private val rest = Runnable {
        seconds = 0
        listener?.onAnimationEnd()
    }

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun player(player: ExoPlayer): YouTubeOverlay = apply { this.player = player }

    fun performListener(listener: PerformListener): YouTubeOverlay = apply { this.listener = listener }

    internal fun onTap(playerView: DoubleTapPlayerView, posX: Float) {
        val player = player ?: return
        val forward = listener?.shouldForward(player, playerView, posX) ?: return
        removeCallbacks(rest)
        if (seconds == 0) listener?.onAnimationStart()
        // A tap on the other side starts a new count there
        if (seconds != 0 && (seconds > 0) != forward) seconds = 0
        seconds += if (forward) SEEK_SECONDS else -SEEK_SECONDS
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: Long.MAX_VALUE
        player.seekTo((player.currentPosition + (if (forward) 1 else -1) * SEEK_SECONDS * 1000L).coerceIn(0L, duration))
        label.text = "${if (forward) "+" else "-"}${kotlin.math.abs(seconds)} seconds"
        (label.layoutParams as LayoutParams).gravity =
            Gravity.CENTER_VERTICAL or (if (forward) Gravity.END else Gravity.START)
        label.requestLayout()
        postDelayed(rest, REST_MS)
    }

    private companion object {
        /**
         * Fixed at ten seconds here, whereas the library's overlay lets the step be chosen (its
         * seekSeconds setting); the library also animates circles where this stub only moves a
         * text label.
         */
        const val SEEK_SECONDS = 10
        const val REST_MS = 800L
    }
}
