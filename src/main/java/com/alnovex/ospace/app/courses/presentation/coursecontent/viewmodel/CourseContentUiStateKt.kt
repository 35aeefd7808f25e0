/*
 * Builds one fixed CourseContentUiState with a five-level breadcrumb, five folders, eight files
 * and an instructor enrollment, then reorders folders and files before exposing it. As a top-level
 * val it is constructed once, when this JVM class initializes, so Date() and Random run only then.
 * File pin flags come from Random.nextBoolean(), so file order can differ from one process run to
 * the next, while folder order stays fixed.
 */
@file:JvmName("CourseContentUiStateKt")

package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.common.presentation.utils.formatted
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary
import java.util.Date
import kotlin.random.Random

/**
 * The instructor role in enrollmentSummary makes hasContentManagementPermissions true for this
 * state; modules stay empty, all fetching flags stay false and courseInstructorUid keeps its empty
 * default. The final element of currentPath, "Chapter3", becomes currentFolderId.
 */
val courseContentUiStateSample: CourseContentUiState =
  CourseContentUiState(
    courseId = "",
    currentPath = listOf(
      "Root" to "Root",
      "Math101" to "Mathematics 101",
      "Chapter1" to "Introduction to Algebra",
      "Chapter2" to "Linear Algebra",
      "Chapter3" to "Calculus"
    ), folders = listOf(
      CourseFolderUi(
        id = "folder1",
        name = "Algebra",
        description = "Folder containing algebra course materials",
        isPinned = true
      ), CourseFolderUi(
        id = "folder2",
        name = "Geometry",
        // Regex "." matches every character, so this description ends up empty
        description = "Folder containing geometry course materials".replace(Regex("."), ""),
        isPinned = false
      ), CourseFolderUi(
        id = "folder3",
        name = "Calculus",
        description = "Folder containing calculus course materials",
        isPinned = true
      ), CourseFolderUi(
        id = "folder4",
        name = "Statistics",
        description = "Folder containing statistics course materials",
        isPinned = false
      ), CourseFolderUi(
        id = "folder5",
        name = "Differential Equations",
        description = "Folder containing differential equations course materials",
        isPinned = true
      )
    ), files = listOf(
      CourseFileUi(
        id = "file1",
        "",
        name = "Algebra Basics.pdf",
        description = "PDF file with basic algebra concepts as a reference to study later on math",
        status = UploadStatus.Completed,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file2",
        "",
        name = "Quadratic Equations.docx",
        description = "Word document on quadratic equations",
        status = UploadStatus.Uploading,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file3",
        "",
        name = "Linear Equations.mp4",
        description = "Video tutorial on linear equations",
        status = UploadStatus.Completed,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file4",
        "",
        name = "Geometry Basics.pdf",
        description = "PDF file with basic geometry concepts",
        status = UploadStatus.Failed,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file5",
        "",
        name = "Calculus for Beginners.pdf",
        description = "PDF file with introductory calculus concepts",
        status = UploadStatus.Failed,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file6",
        "",
        name = "Advanced Calculus.mp4",
        description = "Video lecture on advanced calculus",
        status = UploadStatus.Completed,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file7",
        "",
        name = "Statistics Overview.pptx",
        description = "PowerPoint presentation on statistics",
        status = UploadStatus.Processing,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      ), CourseFileUi(
        id = "file8",
        "",
        name = "Differential Equations.docx",
        description = "Word document on differential equations",
        status = UploadStatus.Uploading,
        isPinned = Random.nextBoolean(),
        MimeType.Application.OctetStream,
        UiText.DynamicString("")
      )
    ),
    enrollmentSummary = EnrollmentSummary(
      courseName = "Advanced Kotlin Programming",
      courseDescription = "Dive deep into Kotlin with this advanced course that covers coroutines, clean architecture, and best practices.",
      enrollmentDate = Date().formatted("EEE, MMM d, yyyy"),
      participantFullName = "Jane Doe",
      participantRole = ParticipantRole.Instructor,
      isPinned = true,
      isCourseOwner = true
    )
  ).let {
    // Booleans sort false before true, so descending order puts pinned folders first; the sort is
    // stable, giving folder1, folder3, folder5, then folder2, folder4.
    val sortedFolders = it.folders.sortedByDescending { folder -> folder.isPinned }
    // Pinned files come first, then, among equal pin flags, files whose UploadStatus is declared
    // later in the enum come before earlier ones. Ties keep list order, so Completed files file1,
    // file3 and file6 stay in that order whenever they share a pin flag.
    val sortedFiles =
      it.files.sortedWith(compareByDescending<CourseFileUi> { file -> file.isPinned }.thenByDescending { file ->
        file.status.ordinal
      })
    // Only folders and files are replaced; the breadcrumb and enrollment carry over, and the copy
    // recomputes the derived role check and starts fresh lazy values.
    it.copy(
      folders = sortedFolders,
      files = sortedFiles
    )
  }
