/*
 * A course tag, with a factory for tags known only by their text.
 */
package com.alnovex.ospace.app.courses.domain.models.course

import java.util.Date

/**
 * A tag of a course, given to participants and to the content they may see.
 */
data class CourseTag(
    val tag: String,
    val readableName: String,
    val description: String,
    val createdAt: Date,
) {
    /**
     * fromTag("math") gives a tag named math with an empty description and createdAt at the epoch,
     * and "  " gives null.
     */
    companion object {
        /**
         * A tag known only by its raw text reads as itself; a blank tag is none.
         */
        fun fromTag(tag: String): CourseTag? =
            if (tag.isBlank()) null else CourseTag(tag, tag, "", Date(0))
    }
}
