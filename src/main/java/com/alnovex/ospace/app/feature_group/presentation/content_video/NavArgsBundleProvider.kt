/*
 * Supplies the fragment's arguments Bundle as navigation arguments, throwing IllegalStateException
 * when none were set.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
