/*
 * Shows a large floating action button with a new-folder icon, and passes every tap straight to
 * the caller's onClick callback.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.runtime.Composable

@Composable
fun CreateFolderScreenFab(onClick: () -> Unit) {
    LargeFloatingActionButton(
        onClick = onClick,
        content = {
            Icon(imageVector = Icons.Rounded.CreateNewFolder, contentDescription = "Create Folder")
        }
    )
}
