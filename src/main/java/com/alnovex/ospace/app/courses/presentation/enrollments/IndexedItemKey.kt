/*
 * Turns an index-and-item key function into an index-only one by looking each item up in items.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

internal fun indexedItemKey(
    key: (index: Int, item: EnrollmentUi) -> Any,
    items: List<EnrollmentUi >,
): (Int) -> Any = { key(it, items[it]) }
