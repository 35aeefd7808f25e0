/*
 * Wraps a key function of index and item so callers need only the index; the item is read from
 * items.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

class CourseListJoinRequestItemKey(
    private val key: ((
        index: Int,
        item: EnrollmentUi,
    ) -> Any),
    private val items: List<EnrollmentUi>,
) : (
    Int,
) -> Any {
    /**
     * The item at index is fetched first, so an out-of-range index fails before key is called.
     */
    override fun invoke(index: Int): Any = key(
        index,
        items[index],
    )
}
