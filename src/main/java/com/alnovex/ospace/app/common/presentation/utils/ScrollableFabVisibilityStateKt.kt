/*
 * Keeps one ScrollableFabVisibilityState across recompositions; because remember has no keys,
 * later initialValue changes are ignored.
 */
@file:JvmName("ScrollableFabVisibilityStateKt")

package com.alnovex.ospace.app.common.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberScrollableFabVisibilityState(initialValue: Boolean = true) =
    remember { ScrollableFabVisibilityState(initialValue) }
