/*
 * Pairs one course section with its lectures, kept in list order.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

data class CourseModuleUi(val section: CourseSectionUi, val lectures: List<CourseLectureUi>)
