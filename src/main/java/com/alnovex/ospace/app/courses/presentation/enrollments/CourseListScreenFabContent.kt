/*
 * Supplies the course list's floating action button as animated content, passing through the
 * create-course permission and navigation callback.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.componenets.CoursesListScreenFab
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * The button extends when the list sits at either end, because canScrollBackward is false at the
 * top and canScrollForward at the bottom; mid-list it collapses.
 */
internal fun CourseListScreenFabContent(
    courseListUiState: CourseListUiState,
    listState: LazyListState,
    onNavigateToCreateCourse: () -> Unit,
): @Composable() (AnimatedVisibilityScope.() -> Unit) = { CoursesListScreenFab(isAllowedToCreateCourses = courseListUiState.isAllowedToCreateCourses, extendFab = !listState.canScrollBackward || !listState.canScrollForward, onFabClick = onNavigateToCreateCourse) }
