/*
 * Draws the course content screen's centered top bar with a fixed "Class work" title and a back
 * arrow that calls onNavigateBack, which does nothing by default. The scroll behavior defaults to
 * pinned, so the bar stays in place. Once content scrolls under the bar, its container takes the
 * theme's surface color.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseContentTopAppBar(
    behavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    onNavigateBack: () -> Unit = {},
) {
    CenterAlignedTopAppBar(
        title = { Text(text = "Class work") },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                // The content description gives accessibility services a spoken label for the
                // icon-only button.
                Icon(Icons.Default.ArrowBack, contentDescription = "Back")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
                scrolledContainerColor = MaterialTheme.colorScheme.surface
            ),
        scrollBehavior = behavior
    )
}
