/*
 * Shared shape of a lecture, linked to its section through sectionId.
 */
package com.alnovex.ospace.app.courses.domain.models.module

sealed interface CourseLecture {
    val id: String
    val name: String
    val sectionId: String
}
