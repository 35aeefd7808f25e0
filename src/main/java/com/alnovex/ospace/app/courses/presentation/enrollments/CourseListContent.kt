/*
 * Builds the body of the course list screen. CourseListContent passes the scaffold's padding and
 * callbacks to CourseListScaffoldContent. CourseListLoadingContent shows either a centered spinner
 * or a column of verification banners above one LazyColumn with up to three sections. Each section
 * reads its list from CourseListUiState and passes that list to index-based key, content type and
 * item content objects. They all index into the same list, so they agree only while they share it.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * The scaffold's content: CourseListScaffoldContent with the scaffold's padding.
 */
@Composable
internal fun CourseListContent(
    innerPadding: PaddingValues,
    uiState: CourseListUiState,
    onIntent: (CourseListUiIntent) -> Unit,
    onVerifyPhoneNumberClicked: () -> Unit,
    lazyListState: LazyListState,
    onNavigateToCourseContent: (String) -> Unit,
) {
    // CourseListScaffoldContent is built from the state and callbacks, and the resulting object is
    // then invoked with the scaffold padding.
    CourseListScaffoldContent(
        courseListUiState = uiState,
        onIntent = onIntent,
        onNavigateToVerifyPhoneNumber = onVerifyPhoneNumberClicked,
        listState = lazyListState,
        onNavigateToCourseContent = onNavigateToCourseContent,
    )(innerPadding)
}

/**
 * A spinner while loading; otherwise the verification banners and the list: pending invitations,
 * join requests, then the active courses, each section under its header.
 */
@Composable
internal fun CourseListLoadingContent(
    isLoading: Boolean,
    courseListUiState: CourseListUiState,
    onIntent: (CourseListUiIntent) -> Unit,
    onNavigateToVerifyPhoneNumber: () -> Unit,
    listState: LazyListState,
    onNavigateToCourseContent: (String) -> Unit,
) {
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // Returning here means nothing below is composed while loading, so no banners or list rows
        // appear behind the spinner.
        return
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // The email banner depends only on isEmailVerified, whatever the phone state.
        AnimatedVisibility(visible = !courseListUiState.isEmailVerified) {
            EmailVerificationBannerContent(onIntent = onIntent)
        }
        // The phone banner needs both askForPhoneNumber and an unverified number. The active rows
        // are blocked by forcePhoneNumberVerification instead, so the banner and the blocking can
        // show up independently.
        AnimatedVisibility(
            visible = courseListUiState.askForPhoneNumber && !courseListUiState.isPhoneNumberVerified,
        ) {
            PhoneNumberVerificationBannerContent(
                onNavigateToVerifyPhoneNumber = onNavigateToVerifyPhoneNumber,
                onIntent = onIntent,
            )
        }
        // All three sections share one list state, so a single scroll position covers the whole
        // column.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            val invitations = courseListUiState.invitationsEnrollments
            // An empty section shows neither its header nor any rows.
            if (invitations.isNotEmpty()) {
                item(content = PendingInvitationsHeader(courseListUiState))
                // The key is the course id and the index is ignored. Lazy list keys must be unique
                // across the whole column, so the same course in two sections would collide.
                items(
                    count = invitations.size,
                    key = CourseListInvitationItemKey({ _, item -> item.course.id }, invitations),
                    contentType = CourseListInvitationItemContentType(invitations),
                ) { index ->
                    CourseListInvitationItemContent(invitations, courseListUiState, onIntent)(this, index)
                }
            }
            val requests = courseListUiState.askedToJoinEnrollments
            if (requests.isNotEmpty()) {
                item(content = RequestedCoursesHeader(courseListUiState))
                items(
                    count = requests.size,
                    key = CourseListJoinRequestItemKey({ _, item -> item.course.id }, requests),
                    contentType = CourseListJoinRequestItemContentType(requests),
                ) { index ->
                    CourseListJoinRequestItemContent(requests, courseListUiState, onIntent)(this, index)
                }
            }
            val active = courseListUiState.activeEnrollments
            if (active.isNotEmpty()) {
                // The active section uses a fixed header composable that does not depend on the
                // state. Its keys and content types come from the generic indexedItemKey and
                // indexedItemContentType helpers.
                item(content = ComposableSingletonsCourseListScreen.lambda_1)
                items(
                    count = active.size,
                    key = indexedItemKey({ _, item -> item.course.id }, active),
                    contentType = indexedItemContentType(active),
                ) { index ->
                    CourseListActiveEnrollmentItemContent(active, courseListUiState, onNavigateToCourseContent)(this, index)
                }
            }
        }
    }
}
