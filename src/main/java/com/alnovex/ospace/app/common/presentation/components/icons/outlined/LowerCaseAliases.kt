/*
 * Gives three Symbols.Outlined icons a lower-case name. Each getter holds no state of its own and
 * forwards to the upper-case property on every read, so callers receive whatever that property
 * builds or caches.
 */
package com.alnovex.ospace.app.common.presentation.components.icons.outlined

import androidx.compose.ui.graphics.vector.ImageVector

import com.alnovex.ospace.app.common.presentation.components.icons.Symbols

/**
 * Lower-case names some callers import for icons that also have an upper-case name; each returns
 * the same cached ImageVector.
 */
public val Symbols.Outlined.close: ImageVector
    get() = Symbols.Outlined.Close

public val Symbols.Outlined.groups: ImageVector
    get() = Symbols.Outlined.Groups

public val Symbols.Outlined.restoreFromTrash: ImageVector
    get() = Symbols.Outlined.RestoreFromTrash
