/*
 * Draws one lecture as a list row numbered from one, whose second line depends on whether the
 * lecture is a video or a quiz.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.lectures

import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseLectureUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.LectureQuizUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.LectureVideoUi

/**
 * One row of a section's lecture list: a video shows its duration and qualities, a quiz its
 * number of questions. lectureIndex is zero-based within the section.
 */
@Composable
fun LectureItem(
    lectureIndex: Int,
    lecture: CourseLectureUi,
    isAllowedToManageContent: Boolean,
) {
    // The number is lectureIndex plus one, so index 0 shows 1; a video's second line joins its
    // duration and its qualities separated by commas.
    ListItem(
        leadingContent = { Text("${lectureIndex + 1}") },
        headlineContent = { Text(lecture.name) },
        supportingContent = {
            when (lecture) {
                is LectureVideoUi -> Text("${lecture.videoDuration.asString()} · ${lecture.videoQualities.joinToString()}")
                is LectureQuizUi -> Text("${lecture.questions.size} ?")
            }
        },
    )
}
