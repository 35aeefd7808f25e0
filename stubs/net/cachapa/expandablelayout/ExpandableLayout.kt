// Stand-in for ExpandableLayout (net.cachapa.expandablelayout), which no registry serves: a frame
// that starts collapsed and shows or hides its children; toggle() flips it (fading in as it opens),
// collapse() folds it.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        visibility = GONE
    }

    fun toggle() {
        if (visibility == VISIBLE) {
            collapse(true)
        } else {
            visibility = VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(300L).start()
        }
    }

    /**
     * The library animates the fold when animate is true; this stub always folds at once, with no
     * animation.
     */
    @Suppress("UNUSED_PARAMETER")
    fun collapse(animate: Boolean) {
        animate().cancel()
        alpha = 1f
        visibility = GONE
    }
}
