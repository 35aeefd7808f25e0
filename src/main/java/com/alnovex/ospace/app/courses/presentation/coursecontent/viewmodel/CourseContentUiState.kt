/*
 * Holds everything the course content screen renders as one immutable value: the breadcrumb of
 * folder ids and labels, the folders, files and modules shown, separate loading and error fields
 * for modules, enrollment and content, and the viewer's enrollment summary. A new instance is
 * produced through copy for each change.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseModuleUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary

data class CourseContentUiState(
  val courseId: String = "",
  val courseInstructorUid: String = "",
  val currentPath: List<Pair<String, String>> = listOf("root" to "Home"),
  val folders: List<CourseFolderUi> = listOf(),
  val files: List<CourseFileUi> = listOf(),
  val modules: List<CourseModuleUi> = listOf(),
  
  val isFetchingModules: Boolean = false,
  val modulesError: UiText? = null,
  
  val enrollmentSummary: EnrollmentSummary? = null,
  val enrollmentError: UiText? = null,
  val isFetchingContent: Boolean = false,
  val contentError: UiText? = null,
  
  val isUserProceededToLeave: Boolean = false
) {
  /**
   * Breadcrumb labels only, for example the default path gives ["Home"]; computed on first access
   * and kept for this instance.
   */
  val path: List<String> by lazy { currentPath.map { it.second } }
  /**
   * The id of the last breadcrumb entry; last() throws if currentPath is empty, so any state built
   * must keep at least one entry.
   */
  val currentFolderId: String by lazy { currentPath.last().first }
  /**
   * Evaluated eagerly in the constructor, so every copy recomputes it; a null enrollmentSummary
   * gives false.
   */
  val hasContentManagementPermissions: Boolean =
    enrollmentSummary?.participantRole == ParticipantRole.Instructor
}
