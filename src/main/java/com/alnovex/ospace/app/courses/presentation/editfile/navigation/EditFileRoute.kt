/*
 * Serializable typed navigation destination naming the course and file to edit.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.navigation

import kotlinx.serialization.Serializable

@Serializable
data class EditFileRoute(val courseId: String, val fileId: String)
