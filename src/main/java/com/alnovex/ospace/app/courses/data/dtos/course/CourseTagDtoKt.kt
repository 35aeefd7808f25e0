/*
 * Converts a stored tag to the domain model and drops the document id.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import java.util.Date

fun CourseTagDto.toCourseTag() =
    CourseTag(
        tag = tag,
        readableName = readableName,
        description = description,
        createdAt = createdAt ?: Date(),
    )
