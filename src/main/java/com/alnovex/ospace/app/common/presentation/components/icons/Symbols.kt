/*
 * Holds no state or members; the nested objects exist only as distinct receiver types, so icons
 * with the same name in different styles, such as Filled.Folder and Outlined.Folder, never clash.
 */
package com.alnovex.ospace.app.common.presentation.components.icons

/**
 * Receivers for the app's icons, in the manner of Material's Icons: each icon is an ImageVector
 * extension val on one of these objects, in the matching package (icons.outlined, icons.filled,
 * icons.rounded, icons.outlined.automirrored, icons.filled.automirrored).
 */
object Symbols {
    object Outlined
    object Filled
    object Rounded

    /**
     * Icons that mirror in right-to-left layouts.
     */
    object AutoMirrored {
        object Outlined
        object Filled
    }
}
