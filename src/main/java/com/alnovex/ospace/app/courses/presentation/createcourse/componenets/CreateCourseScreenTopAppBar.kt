/*
 * Builds the top app bar of the create course screen, with the create course string as its title
 * and a back arrow that calls onNavigateBack. The caller supplies the scroll behavior, so the bar
 * can respond to the screen's scrolling content.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.componenets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Opt-in is required because TopAppBar and TopAppBarScrollBehavior are marked experimental in
 * Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateCourseScreenTopAppBar(
    scrollBehavior: TopAppBarScrollBehavior,
    onNavigateBack: () -> Unit
) {
    TopAppBar(
        title = {
            Text(text = stringResource(id = R.string.create_course))
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack
            ) {
                // The auto-mirrored arrow flips direction in right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.go_back)
                )
            }
        },
        scrollBehavior = scrollBehavior
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@WissenPreview
@Composable
private fun CreateCourseScreenTopAppBarPreview() {
    // The preview wraps the bar in the app theme and uses a pinned scroll behavior, which keeps
    // the bar fixed.
    WissenTheme {
        CreateCourseScreenTopAppBar(
            scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
            onNavigateBack = { }
        )
    }
}
