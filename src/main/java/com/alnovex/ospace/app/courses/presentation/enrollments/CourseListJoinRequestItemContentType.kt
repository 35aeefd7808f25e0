/*
 * Content-type function for the join-request rows of the lazy list. It is passed to items()
 * together with the same list used for the keys and the row content.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

class CourseListJoinRequestItemContentType(
    private val items: List<EnrollmentUi>,
) : (
    Int,
) -> Any? {
    // No content type is set for these items.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index even though the result is unused.
        items[index]
        return null
    }
}
