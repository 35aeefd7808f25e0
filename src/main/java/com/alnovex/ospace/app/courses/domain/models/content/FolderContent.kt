/*
 * Bundles CourseFolder and CourseFile lists so a folder's contents travel as one value.
 */
package com.alnovex.ospace.app.courses.domain.models.content

import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile

data class FolderContent(
    val folders:List<CourseFolder>,
    val files:List<CourseFile>
)
