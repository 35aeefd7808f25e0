/*
 * Provides the large floating action button that confirms course creation. It shows a done icon,
 * and the icon's content description reuses the create course string.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.componenets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview

@Composable
fun CreateCourseScreenFab(
    onClick: () -> Unit
) {
    LargeFloatingActionButton(
        onClick = onClick,
        content = {
            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = stringResource(id = R.string.create_course),
            )
        }
    )
}

/**
 * Preview with a no-op click. Unlike the top bar preview, it is not wrapped in WissenTheme.
 */
@WissenPreview
@Composable
private fun CreateCourseScreenFabPreview() {
    CreateCourseScreenFab(
        onClick = {}
    )
}
