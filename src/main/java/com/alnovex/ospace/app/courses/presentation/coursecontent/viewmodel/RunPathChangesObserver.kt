/*
 * Delegates straight to handlePathChangesAndFetchContent, suspending for as long as that call
 * runs.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

internal suspend fun CourseContentViewModel.runPathChangesObserver() {
    handlePathChangesAndFetchContent()
}
