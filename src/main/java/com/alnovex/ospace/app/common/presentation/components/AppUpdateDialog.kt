/*
 * Puts the app behind an update prompt whenever the running build is older than the minimum
 * version the session reports.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.alnovex.ospace.app.BuildConfig
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.models.AppSession

/**
 * Shown while the app's version code is below the minimum the configuration requires
 * (AppSession.androidMinimumRequiredVersion). It cannot be dismissed; its only button calls
 * onUpdateClick.
 */
@Composable
fun AppUpdateDialog(
    appSession: AppSession,
    onUpdateClick: () -> Unit,
) {
    // Collected with the lifecycle, so a new minimum from the session shows or hides the dialog
    // without a restart.
    val minimumRequiredVersion by appSession.androidMinimumRequiredVersion.collectAsStateWithLifecycle()
    // Returns before composing anything when the build is new enough. With VERSION_CODE 96, a
    // minimum of 97 shows the dialog and a minimum of 96 does not.
    if (BuildConfig.VERSION_CODE >= minimumRequiredVersion) return
    // onDismissRequest does nothing and both dismiss paths are turned off, so the dialog stays
    // until the version check passes.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.update_required_title)) },
        text = { Text(stringResource(R.string.update_required_message)) },
        confirmButton = {
            TextButton(onClick = onUpdateClick) { Text(stringResource(R.string.update_now)) }
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
