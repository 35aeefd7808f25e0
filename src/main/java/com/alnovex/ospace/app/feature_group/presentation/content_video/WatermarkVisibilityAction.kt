/*
 * Sets watermark visibility opposite to the given value: VISIBLE hides the watermark, and any
 * other value may show it.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.view.View
import com.alnovex.ospace.app.feature_group.domain.models.OptionName
import com.alnovex.ospace.app.feature_group.domain.models.containsOption

class WatermarkVisibilityAction(
    private val visibility: Int,
    private val fragment: VideoPlayerFragment): () -> Unit {
    override fun invoke() {
        when (visibility) {
            // Only View.VISIBLE hides it; GONE, INVISIBLE or any other value takes the else
            // branch.
            View.VISIBLE -> {
                fragment.waterMarkTextView.visibility = View.GONE
            }
            else -> {
                // Only watermarked files show the watermark, and only when it has text
                if (fragment.args.currentFile.fileOptions.containsOption(OptionName.WATERMARKED))
                    // Files without the WATERMARKED option are left unchanged, so the watermark
                    // keeps whatever visibility it already had.
                    fragment.waterMarkTextView.visibility =
                        if (fragment.waterMarkTextView.text.isNotBlank())
                            View.VISIBLE else
                            View.GONE
            }
        }
    }
}
