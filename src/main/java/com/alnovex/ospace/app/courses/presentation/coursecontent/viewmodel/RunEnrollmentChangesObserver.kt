/*
 * Delegates straight to observeEnrollmentChanges, suspending for as long as that call runs.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

internal suspend fun CourseContentViewModel.runEnrollmentChangesObserver() {
    observeEnrollmentChanges()
}
