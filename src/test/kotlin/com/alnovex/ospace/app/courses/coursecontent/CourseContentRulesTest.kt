/*
 * Unit tests of CourseContentUiState's derived values, built from plain constructors without
 * Android or Hilt. Management rights follow the enrollment summary's role, and the shown path and
 * current folder follow currentPath.
 */
package com.alnovex.ospace.app.courses.coursecontent

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rule the Files tab's management actions rest on: only instructors manage content. */
class CourseContentRulesTest {
    /**
     * Only role and ownership vary; every other summary field is fixed.
     */
    private fun summary(role: ParticipantRole, owner: Boolean = false) =
        EnrollmentSummary("Course", "", "Mon, Jan 1, 2024", "Ana", role, isPinned = false, isCourseOwner = owner)

    @Test
    fun onlyInstructorsManageContent() {
        // A state without a summary grants no management.
        assertEquals(false, CourseContentUiState().hasContentManagementPermissions)
        assertEquals(true, CourseContentUiState(enrollmentSummary = summary(ParticipantRole.Instructor, owner = true)).hasContentManagementPermissions)
        // Assistants, like students, cannot manage content.
        assertEquals(false, CourseContentUiState(enrollmentSummary = summary(ParticipantRole.Assistant)).hasContentManagementPermissions)
        assertEquals(false, CourseContentUiState(enrollmentSummary = summary(ParticipantRole.Student)).hasContentManagementPermissions)
        // a copy with a new summary recomputes the rule
        val student = CourseContentUiState(enrollmentSummary = summary(ParticipantRole.Student))
        assertEquals(true, student.copy(enrollmentSummary = summary(ParticipantRole.Instructor)).hasContentManagementPermissions)
    }

    @Test
    fun thePathDecidesTheFolderShown() {
        // currentPath holds id-to-name pairs: path lists the names and currentFolderId is the last
        // id.
        val state = CourseContentUiState(currentPath = listOf("root" to "Home", "f1" to "Week 1"))
        assertEquals(listOf("Home", "Week 1"), state.path)
        assertEquals("f1", state.currentFolderId)
        // The default state's current folder is root.
        assertEquals("root", CourseContentUiState().currentFolderId)
    }
}
