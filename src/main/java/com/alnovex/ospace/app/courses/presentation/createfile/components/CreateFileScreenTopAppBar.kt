package com.alnovex.ospace.app.courses.presentation.createfile.components

import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

@Composable
fun CreateFileScreenTopAppBar(
    scrollBehavior: TopAppBarScrollBehavior,
    onNavigateBack: () -> Unit,
) {
    // The same scrollBehavior must also be attached to the scrolling content's nestedScroll, or
    // the bar never reacts to scrolling.
    TopAppBar(
        title = {

        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack
            ) {

            }
        },
        scrollBehavior = scrollBehavior
    )
}
