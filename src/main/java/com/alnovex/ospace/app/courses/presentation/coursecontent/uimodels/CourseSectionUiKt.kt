/*
 * Maps a domain CourseSection to CourseSectionUi by copying its id, name and description
 * unchanged.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.courses.domain.models.module.CourseSection

fun CourseSection.toCourseSectionUi() = CourseSectionUi(
    id = id,
    name = name,
    description = description
)
