/*
 * Display model for a course folder: id, name, description and pinned flag.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

data class CourseFolderUi(
    val id: String,
    val name: String,
    val description: String,
    val isPinned: Boolean
)
