package com.alnovex.ospace.app.common.presentation.components.icons.filled

import androidx.compose.ui.graphics.vector.ImageVector

import com.alnovex.ospace.app.common.presentation.components.icons.Symbols

/**
 * Lower-case name some callers import for [Keep]; it returns the same cached ImageVector.
 */
public val Symbols.Filled.keep: ImageVector
    get() = Symbols.Filled.Keep
