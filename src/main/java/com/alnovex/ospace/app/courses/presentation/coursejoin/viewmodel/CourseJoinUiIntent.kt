/*
 * Lists user actions on the join screen: editing the in-course name and joining the course.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel

sealed interface CourseJoinUiIntent {
    data class InCourseNameChanged(val name: String) : CourseJoinUiIntent
    object JoinCourse : CourseJoinUiIntent
}
