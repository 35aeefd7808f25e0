/*
 * Quiz lecture with its question texts and a solved flag, listed among videos through
 * CourseLectureUi.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

data class LectureQuizUi(
    override val id: String,
    override val name: String,
    val questions: List<String>,
    val isSolved: Boolean,
) : CourseLectureUi
