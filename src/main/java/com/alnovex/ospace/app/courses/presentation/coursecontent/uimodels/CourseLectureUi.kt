/*
 * Common id and name for lecture UI variants; sealed, so matches can be exhaustive.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

sealed interface CourseLectureUi {
    val id: String
    val name: String
}
