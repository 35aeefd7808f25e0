/*
 * Converts course info between the stored form and the domain model by copying the same three
 * fields each way.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.alnovex.ospace.app.courses.domain.models.course.CourseInfo

fun CourseInfoDto.toCourseInfo() = CourseInfo(
    name = name,
    description = description,
    visibility = visibility,
)

fun CourseInfo.toCourseInfoDto() = CourseInfoDto(
    name = name,
    description = description,
    visibility = visibility,
)
