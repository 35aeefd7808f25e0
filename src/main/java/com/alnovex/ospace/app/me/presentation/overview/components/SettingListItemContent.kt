/*
 * Shows one sample SettingListItem with fixed Profile labels and an empty trailing lambda.
 */
package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.runtime.Composable

@Composable
internal fun SettingListItemContent() {
    SettingListItem("Profile", "Update Profile") {}
}
