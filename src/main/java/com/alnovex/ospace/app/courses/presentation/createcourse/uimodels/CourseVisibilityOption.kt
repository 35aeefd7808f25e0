/*
 * Pairs each course visibility with the headline, full explanation and short explanation shown for
 * it, all held as UiText string resources. The companion holds the fixed list of choices and looks
 * one up by visibility.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.uimodels

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class CourseVisibilityOption(
    val visibility: CourseVisibility,
    val headlineText: UiText,
    val supportingText: UiText,
    val shortSupportingText: UiText,
) {
    companion object {
        /**
         * Only ParticipantsOnly and Hidden have entries here.
         */
        val options = listOf(
            CourseVisibilityOption(
                visibility = CourseVisibility.ParticipantsOnly,
                headlineText = UiText.StringResource(R.string.participants_only),
                supportingText = UiText.StringResource(R.string.participants_only_visibility_explanation),
                shortSupportingText = UiText.StringResource(R.string.participants_only_visibility_explanation_short)
            ),
            CourseVisibilityOption(
                visibility = CourseVisibility.Hidden,
                headlineText = UiText.StringResource(R.string.hidden),
                supportingText = UiText.StringResource(R.string.hidden_visibility_explanation),
                shortSupportingText = UiText.StringResource(R.string.hidden_visibility_explanation_short)
            )
        )

        fun fromVisibility(visibility: CourseVisibility): CourseVisibilityOption {
            // first throws NoSuchElementException when no entry matches, so callers may pass only
            // visibilities present in options; for example, Hidden returns the second entry.
            return options.first { it.visibility == visibility }
        }
    }
}
