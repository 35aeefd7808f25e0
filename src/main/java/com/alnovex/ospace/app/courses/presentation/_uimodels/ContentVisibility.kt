/*
 * Links each content visibility option to a tag string and to a localized label for display.
 * fromTag turns a tag back into an option, and toUiText turns an option into a UiText string
 * resource.
 */
package com.alnovex.ospace.app.courses.presentation._uimodels

import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText

enum class ContentVisibility(val tag: String) {
    AllParticipants("all"),
    AndroidOnly("platform:android"),
    WebOnly("platform:web"),
    Private("role:instructor");

    companion object {
        /**
         * Returns the first entry whose tag equals the input exactly, or null if none matches; the
         * match is case-sensitive, so "All" gives null.
         */
        fun fromTag(tag: String): ContentVisibility? {
            return entries.firstOrNull { it.tag == tag }
        }

        @Composable
        fun ContentVisibility.toUiText(): UiText {
            return when (this) {
                AllParticipants -> UiText.StringResource(R.string.all_participants)
                AndroidOnly -> UiText.StringResource(R.string.android_participants_only)
                WebOnly -> UiText.StringResource(R.string.web_participants_only)
                Private -> UiText.StringResource(R.string.private_string)
            }
        }
    }
}
