/*
 * Three fixed reasons for leaving course content: UserRemoved, UserLeft or CourseDeleted.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

enum class CourseContentNavigateBackReason {
    UserRemoved, UserLeft, CourseDeleted
}
