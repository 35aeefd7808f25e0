/*
 * Renders the course-management section of the settings list: a header and one row for trashed
 * courses. Clicking that row shows the not-supported toast through the Context given at
 * construction.
 */
package com.alnovex.ospace.app.me.presentation.overview

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.showNotSupportedToast
import com.alnovex.ospace.app.me.presentation.overview.components.SettingListItem
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader

class CourseManagementItem(
    private val context: Context
) {
    @Composable
    fun Content(item: LazyItemScope) = with(item) {
        SettingsListSectionHeader(
            Modifier.padding(vertical = 8.dp),
            stringResource(R.string.course_management)
        )
        // The handler is remembered with context as its key, so it is recreated only when a
        // different Context instance is passed in.
        SettingListItem(
            title    = stringResource(R.string.trashed_courses),
            subTitle = stringResource(R.string.view),
            onClick  = remember(context) { { context.showNotSupportedToast() } }
        )
    }
}
