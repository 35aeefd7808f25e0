/*
 * Holds a course's name, description and visibility as stored; visibility defaults to Hidden when
 * the field is absent.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class CourseInfoDto(
    val name: String = "",
    val description: String = "",
    val visibility: CourseVisibility = CourseVisibility.Hidden,
)
