/*
 * Holds one shared composable lambda that draws the outlined more-vert icon, with the localized
 * show-more-options string as its content description. Keeping it in an object reuses a single
 * instance.
 */
package com.alnovex.ospace.app.courses.presentation.trash.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.moreVert

internal object ComposableSingletons_TrashedItemKt {
    val lambda_1: @Composable (() -> Unit) = @Composable {
        Icon(Symbols.Outlined.moreVert, stringResource(R.string.show_more_options))
    }
}
