/*
 * Supplies a scaffold's body as a composable function value: given the scaffold padding, it
 * cross-fades on the course list's loading flag and hands every stored callback and the list state
 * to the loading content.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * Implementing the composable function type lets an instance be passed wherever a padding-taking
 * content lambda is expected; all inputs are fixed when it is constructed.
 */
internal class CourseListScaffoldContent(
    private val courseListUiState: CourseListUiState,
    private val onIntent: (CourseListUiIntent) -> Unit,
    private val onNavigateToVerifyPhoneNumber: () -> Unit,
    private val listState: LazyListState,
    private val onNavigateToCourseContent: (String) -> Unit,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(scaffoldPadding: PaddingValues) {
        // Only a change of isLoading starts a transition, and the padding sits outside the
        // animation, so both states share the same insets.
        AnimatedContent(
            targetState = courseListUiState.isLoading,
            modifier = Modifier.padding(scaffoldPadding),
            label = "isLoading Animation",
        ) { isLoading ->
            CourseListLoadingContent(
                isLoading = isLoading,
                courseListUiState = courseListUiState,
                onIntent = onIntent,
                onNavigateToVerifyPhoneNumber = onNavigateToVerifyPhoneNumber,
                listState = listState,
                onNavigateToCourseContent = onNavigateToCourseContent,
            )
        }
    }

}
