/*
 * Removes the secure and keep-screen-on window flags when a Compose disposable effect ends.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

internal class ClearWindowFlagsOnDispose(
    private val activity: Activity,
) : DisposableEffectResult {
    /**
     * Each flag is cleared separately, and flags outside these two stay as set.
     */
    override fun dispose() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
