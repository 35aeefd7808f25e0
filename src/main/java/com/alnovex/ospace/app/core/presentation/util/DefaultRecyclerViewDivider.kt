package com.alnovex.ospace.app.core.presentation.util

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The lists' divider: a line of the theme's divider drawable between vertical rows.
 */
class DefaultRecyclerViewDivider(context: Context) : DividerItemDecoration(context, VERTICAL)
