/*
 * Display model that pairs a section id with its name and description.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

data class CourseSectionUi(
    val id: String,
    val name: String,
    val description: String,
)
