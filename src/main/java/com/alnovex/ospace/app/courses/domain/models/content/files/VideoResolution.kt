/*
 * Width and height pair for CourseVideoFile's resolution, compared by value.
 */
package com.alnovex.ospace.app.courses.domain.models.content.files

data class VideoResolution(
    val width: Int,
    val height: Int,
)
