/*
 * Collects items first, then builds a new PopupMenu on each show call, so items added later appear
 * the next time the menu opens.
 */
package com.alnovex.ospace.app.core.presentation.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.alnovex.ospace.app.core.data.local.AppSession

/**
 * A popup menu in the given style, opening at [gravity] of its anchor; each visible item shows its
 * title in its colour with its icon and runs its action when tapped.
 */
class OMenu(
    private val context: Context,
    appSession: AppSession,
    @StyleRes private val style: Int,
    private val gravity: Int
) {
    /**
     * Kept in insertion order; hidden items stay in the list and are skipped only when the menu is
     * shown.
     */
    private val items = mutableListOf<OMenuItem>()

    fun addMenuItem(item: OMenuItem) {
        items += item
    }

    fun show(anchor: View) {
        // The style is applied by wrapping the context, since PopupMenu takes its look from its
        // context's theme.
        val popup = PopupMenu(ContextThemeWrapper(context, style), anchor, gravity)
        // Indexes count visible items only, so each item's id and order are its position among the
        // items shown.
        items.filter { it.visible }.forEachIndexed { index, item ->
            val title = SpannableString(item.title)
            item.textColor?.let {
                title.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            popup.menu.add(Menu.NONE, index, index, title).apply {
                item.iconRes?.let { setIcon(it) }
                // Returning true marks the click as handled.
                setOnMenuItemClickListener { item.onClick(); true }
            }
        }
        // Forces icons to be drawn next to the titles.
        popup.setForceShowIcon(true)
        popup.show()
    }
}

/** Builds an [OMenu] on this context and adds its items in [items]. */
fun Context.OMenu(appSession: AppSession, @StyleRes style: Int, gravity: Int, items: OMenu.() -> Unit): OMenu =
    OMenu(this, appSession, style, gravity).apply(items)

/**
 * One entry in the menu; textColor and iconRes are resource ids, and null leaves the popup's
 * default.
 */
data class OMenuItem(
    val title: String,
    @ColorRes val textColor: Int? = null,
    @DrawableRes val iconRes: Int? = null,
    val visible: Boolean = true,
    val onClick: () -> Unit
)
