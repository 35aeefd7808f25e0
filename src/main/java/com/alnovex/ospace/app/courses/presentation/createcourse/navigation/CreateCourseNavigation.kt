/*
 * Registers the course-creation screen as a dialog destination for CreateCourseRoute and adds a
 * NavHostController extension that opens it.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.navigation

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import com.alnovex.ospace.app.courses.presentation.createcourse.CreateCourseRoute as CreateCourseScreenRoute

fun NavGraphBuilder.createCourseScreen(onNavigateBack: () -> Unit) {
    // Platform default width is turned off so the content is not held to the standard dialog
    // width.
    dialog<CreateCourseRoute>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        val view = LocalView.current
        // Casts the view's parent to reach the dialog window; a dim amount of zero leaves the
        // screen behind the dialog undarkened.
        val window = (view.parent as DialogWindowProvider).window
        window.setDimAmount(0f)
        CreateCourseScreenRoute(onNavigateBack = onNavigateBack)
    }
}

fun NavHostController.navigateToCreateCourse() = navigate(CreateCourseRoute)
