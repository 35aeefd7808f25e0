/*
 * Projects each UI state from the source flow to its enrollment summary's participant tags.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantTagsFlow(private val source: Flow<CourseContentUiState>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source
            .collect { currentCourseContentUiState ->
                currentCourseContentUiState.enrollmentSummary?.participantTags?.let { collector.emit(it) }
            }
    }
}
