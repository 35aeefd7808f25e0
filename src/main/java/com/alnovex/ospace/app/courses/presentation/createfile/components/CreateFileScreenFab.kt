/*
 * Draws a large floating action button with an upload icon; the caller supplies the click action,
 * so the button holds no state of its own.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Upload
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R

@Composable
fun CreateFileScreenFab(
    onClick: () -> Unit,
) {
    LargeFloatingActionButton(
        onClick = onClick
    ) {
        // The localized description lets screen readers announce the button.
        Icon(imageVector = Icons.Rounded.Upload, contentDescription = stringResource(R.string.upload_file))
    }
}
