/*
 * Supplies the floating action button for the files tab, turning its create-folder and create-file
 * actions into CourseContentUiIntent values sent through onIntent.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.alnovex.ospace.app.courses.presentation.coursecontent.components.files.CourseContentFilesFab
import com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel.CourseContentUiIntent

@Composable
internal fun AnimatedVisibilityScope.ScreenFabFilesContent(
    filesListState: LazyGridState,
    onIntent: (CourseContentUiIntent) -> Unit
) {

    // Keyed on onIntent, remember returns the same lambda instance across recompositions while
    // onIntent is unchanged. This gives CourseContentFilesFab stable callback parameters. A new
    // onIntent rebuilds both lambdas.
    val onCreateFolder = remember(onIntent) {
        { onIntent(CourseContentUiIntent.CreateNewFolder) }
    }

    val onCreateFile = remember(onIntent) {
        { onIntent(CourseContentUiIntent.CreateNewFile) }
    }

    CourseContentFilesFab(
        filesListState = filesListState,
        onNavigateToCreateFolder = onCreateFolder,
        onNavigateToCreateFile = onCreateFile
    )
}
