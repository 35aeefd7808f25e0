/*
 * Builds the dialog shown when a runtime permission is missing, with the text supplied for each
 * permission. PermissionDialog asks its PermissionTextProvider for the description that matches
 * the declined state. The two providers here resolve string resources from a Context. The caller
 * tracks whether the permission is permanently declined and wires the callbacks.
 */
package com.alnovex.ospace.app.common.presentation.components

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R

/**
 * Explains why a runtime permission is needed. While the permission can still be asked for, the
 * button is OK (onOkClick, which asks again); once it is permanently declined, the button opens the
 * app's settings instead (onGoToAppSettingsClick). Back and a tap outside call onDismiss.
 */
@Composable
fun PermissionDialog(
    permissionTextProvider: PermissionTextProvider,
    isPermanentlyDeclined: Boolean,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    onGoToAppSettingsClick: () -> Unit,
) {
    // There is no dismiss button; the only ways out are the single confirm button, back and a tap
    // outside.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.permission_access)) },
        text = { Text(permissionTextProvider.getDescription(isPermanentlyDeclined)) },
        confirmButton = {
            if (isPermanentlyDeclined) {
                TextButton(onClick = onGoToAppSettingsClick) {
                    Text(stringResource(R.string.open_settings))
                }
            } else {
                TextButton(onClick = onOkClick) { Text(stringResource(R.string.ok)) }
            }
        },
    )
}

/**
 * The text a [PermissionDialog] shows for one permission.
 */
interface PermissionTextProvider {
    /**
     * Returns finished text, because the dialog calls it during composition and passes no Context.
     */
    fun getDescription(isPermanentlyDeclined: Boolean): String
}

/**
 * Keeps the Context it is given; the string is looked up on every call, so it follows that
 * context's current configuration.
 */
class NotificationPermissionTextProvider(private val context: Context) : PermissionTextProvider {
    override fun getDescription(isPermanentlyDeclined: Boolean): String = context.getString(
        if (isPermanentlyDeclined) R.string.notification_permission_permanently_declined
        else R.string.notification_permission_access_dialog_body
    )
}

/**
 * Same pattern as the notification provider, with the Bluetooth connect texts.
 */
class BluetoothConnectPermissionTextProvider(private val context: Context) : PermissionTextProvider {
    override fun getDescription(isPermanentlyDeclined: Boolean): String = context.getString(
        if (isPermanentlyDeclined) R.string.bluetooth_permission_permanently_declined
        else R.string.bluetooth_permission_required
    )
}
