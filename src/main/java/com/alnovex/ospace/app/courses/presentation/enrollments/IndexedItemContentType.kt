package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

// Items carry no content type; the item is only looked up.
internal fun indexedItemContentType(
    items: List<EnrollmentUi >,
): (Int) -> Any? = {
    items[it]
    null
}
