/*
 * Shows the floating action buttons for a course's file grid: a small create-folder button stacked
 * above an extended create-file button. One scroll-derived flag drives both. At the grid's first
 * or last position, the folder button animates in and the file button shows its label. Mid-scroll,
 * the folder button hides and the file button shrinks to its icon.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R

/**
 * The callbacks are passed straight to onClick, so they run on each tap with no arguments.
 */
@Composable
fun CourseContentFilesFab(
    filesListState: LazyGridState,
    onNavigateToCreateFolder: () -> Unit,
    onNavigateToCreateFile: () -> Unit,
) {
    // Shown while the list is at its start or its end
    val isVisible = remember(filesListState) {
        // derivedStateOf recomposes only when the combined Boolean flips, not on every scroll
        // frame; keyed on filesListState, so a new list state instance is observed.
        derivedStateOf {
            // A grid too short to scroll has both flags false, so this is true and the buttons
            // stay expanded. Midway through a long grid both are true, giving false.
            !filesListState.canScrollBackward || !filesListState.canScrollForward
        }
    }

    // Alignment.End lines the narrower small button up with the right edge of the wider extended
    // one.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End
    ) {
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut()
        ) {
            SmallFloatingActionButton(
                onClick = onNavigateToCreateFolder,
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
                content = {
                    Icon(
                        Icons.Rounded.CreateNewFolder,
                        contentDescription = stringResource(R.string.create_new_folder),
                    )
                },
            )
        }

        // This button stays in the layout at all times; expanded only toggles its text, so
        // creating a file stays reachable while the folder button is hidden.
        ExtendedFloatingActionButton(
            text = { Text(stringResource(R.string.file)) },
            icon = { Icon(Icons.Default.Add, contentDescription = null) },
            onClick = onNavigateToCreateFile,
            expanded = isVisible.value
        )
    }
}
