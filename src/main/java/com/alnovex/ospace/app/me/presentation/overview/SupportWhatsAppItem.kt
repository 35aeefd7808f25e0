/*
 * Renders the support section: a header, a WhatsApp contact row with the app's logo and color, and
 * a 32dp spacer after it. Clicking the row first tries the WhatsApp app scheme and falls back to
 * the web link, and both point to the same number.
 */
package com.alnovex.ospace.app.me.presentation.overview

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.me.presentation.overview.components.SettingListItem
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader

class SupportWhatsAppItem(
    private val context: Context
) {
    @Composable
    fun Content(item: LazyItemScope) = with(item) {
        SettingsListSectionHeader(
            Modifier.padding(vertical = 8.dp),
            stringResource(R.string.support)
        )

        // The click lambda is remembered with the item scope and the context as keys, so a new
        // handler is built whenever either one changes.
        SettingListItem(
            title        = stringResource(R.string.contact_via_whatsapp),
            subTitle     = stringResource(R.string.open_whatsapp),
            startIcon    = painterResource(R.drawable.ic_whatsapp_logo),
            iconSize     = 24.dp,
            color        = colorResource(R.color.whatsappColor),
            onClick      = remember(item, context) { { openWhatsApp(context) } }
        )

        // Adds 32dp below the row; among these sections, only this one leaves space after its last
        // row.
        Spacer(Modifier.height(32.dp))
    }

    // Falls back to the web link when the WhatsApp app can't handle the intent.
    private fun openWhatsApp(context: Context) {
        // When no activity can handle the whatsapp: URI, startActivity throws, runCatching catches
        // the exception, and recoverCatching then launches the web intent.
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=+15555550100"))
            )
        }.recoverCatching {
            // If this second launch also throws, recoverCatching stores the exception in the
            // returned Result. That Result is ignored, so the click then has no visible effect.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100"))
            )
        }
    }
}
