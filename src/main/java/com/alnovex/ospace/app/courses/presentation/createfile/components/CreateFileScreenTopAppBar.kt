/*
 * Draws the top app bar for the new-file screen, with a fixed title and a back arrow that calls
 * the caller's callback.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R

/**
 * Material 3 marks TopAppBar and its scroll behavior as experimental, so this opt-in is needed to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFileScreenTopAppBar(
    scrollBehavior: TopAppBarScrollBehavior,
    onNavigateBack: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(text = stringResource(R.string.new_file))
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack
            ) {
                // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
                Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.go_back))
            }
        },
        scrollBehavior = scrollBehavior
    )
}
