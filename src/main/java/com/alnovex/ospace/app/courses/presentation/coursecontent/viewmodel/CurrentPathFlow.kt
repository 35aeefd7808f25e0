/*
 * Projects each course-content UI state from the source flow to its current path, one emission per
 * state.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentPathFlow(private val source: Flow<CourseContentUiState>) : Flow<List<Pair<String, String>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<String, String>>>) {
        // Equal consecutive paths are emitted again, since nothing here filters them.
        source
            .collect { currentCourseContentUiState ->
                collector.emit(currentCourseContentUiState.currentPath)
            }
    }
}
