/*
 * Writes one debug log line, tagged CourseContentViewModel, reporting that path-change handling
 * completed.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import android.util.Log

internal fun logHandlePathChangesCompletion() {
    Log.d("CourseContentViewModel", "handlePathChangesAndFetchContent: onCompletion")
}
