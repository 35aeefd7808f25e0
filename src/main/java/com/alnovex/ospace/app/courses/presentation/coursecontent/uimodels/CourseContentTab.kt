/*
 * Defines the course content tabs, each pairing a string-resource title with a visibility flag.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText

enum class CourseContentTab(val title: UiText, val isVisible: Boolean) {
    /**
     * Lectures is the only hidden entry; Files and More are visible.
     */
    Lectures(
        isVisible = false,
        title = UiText.StringResource(R.string.lectures)
    ),
    Files(
        isVisible = true,
        title = UiText.StringResource(R.string.files)
    ),
    More(
        isVisible = true,
        title = UiText.StringResource(R.string.more)
    )
}
