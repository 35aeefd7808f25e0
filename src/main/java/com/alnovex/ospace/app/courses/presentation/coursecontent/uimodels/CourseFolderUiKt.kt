/*
 * Copies the fields positionally, so they must stay in CourseFolderUi's constructor order.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder

fun CourseFolder.toCourseFolderUi() = CourseFolderUi(id, name, description, isPinned)
