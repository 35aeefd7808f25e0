/*
 * Renders the account-management section of a lazy settings list: a header followed by four rows,
 * all drawn inside the LazyItemScope the caller supplies. The class only holds callbacks and a
 * Context, and Content turns each of them into a row's click handler. Whoever constructs it
 * therefore decides what navigation and sign-out actually do.
 */
package com.alnovex.ospace.app.me.presentation.overview

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.showNotSupportedToast
import com.alnovex.ospace.app.me.presentation.overview.components.SettingListItem
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiIntent

/**
 * The callbacks are fixed per instance, and a new instance built with different lambdas changes
 * the keys of the remembered click handlers below, so those handlers are rebuilt.
 */
class AccountManagementItems(
    private val onNavigateToEditProfile: () -> Unit,
    private val onNavigateToChangePassword: () -> Unit,
    private val onIntent: (MeOverviewUiIntent) -> Unit,
    private val context: Context
) {
    @Composable
    fun Content(item: LazyItemScope) = with(item) {
        SettingsListSectionHeader(
            Modifier.padding(vertical = 8.dp),
            stringResource(R.string.account_management)
        )
        // Each onClick is remembered with its own callback as the key, so the row keeps the same
        // lambda across recompositions until that callback changes.
        SettingListItem(
            title    = stringResource(R.string.edit_profile),
            subTitle = stringResource(R.string.edit),
            onClick  = remember(onNavigateToEditProfile) { { onNavigateToEditProfile() } }
        )
        SettingListItem(
            title    = stringResource(R.string.update_password),
            subTitle = stringResource(R.string.change),
            onClick  = remember(onNavigateToChangePassword) { { onNavigateToChangePassword() } }
        )
        // Sign-out is not performed here; the row only sends MeOverviewUiIntent.SignOut to
        // onIntent, and the receiver of that intent carries out the effect.
        SettingListItem(
            title    = stringResource(R.string.switch_account),
            subTitle = stringResource(R.string.sign_out),
            onClick  = remember(onIntent) { { onIntent(MeOverviewUiIntent.SignOut) } }
        )
        // Account deletion only shows the not-supported toast through the held Context, and this
        // row alone is drawn in the theme's error color.
        SettingListItem(
            title    = stringResource(R.string.delete_account),
            subTitle = stringResource(R.string.delete),
            color    = MaterialTheme.colorScheme.error,
            onClick  = remember(context) { { context.showNotSupportedToast() } }
        )
    }
}
