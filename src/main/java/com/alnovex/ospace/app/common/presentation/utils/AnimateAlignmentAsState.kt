/*
 * Turns a change of alignment into a smooth move by animating the two bias floats separately and
 * rebuilding a BiasAlignment from them.
 */
package com.alnovex.ospace.app.common.presentation.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment

/**
 * Animates between alignments by animating their horizontal and vertical biases. The target must
 * be a BiasAlignment, as all of Alignment's constants (TopEnd, CenterEnd, ...) are.
 */
@Composable
fun animateAlignmentAsState(targetAlignment: Alignment): State<Alignment> {
    // Throws ClassCastException when the target is any other Alignment implementation.
    val biased = targetAlignment as BiasAlignment
    val horizontal by animateFloatAsState(biased.horizontalBias, label = "horizontalBias")
    val vertical by animateFloatAsState(biased.verticalBias, label = "verticalBias")
    // The remembered derived state reads both animated floats, so each frame yields an alignment
    // between the old and new targets. For example, going from Center (0, 0) to TopEnd (1, -1)
    // passes through values such as (0.5, -0.5).
    return remember { derivedStateOf { BiasAlignment(horizontal, vertical) } }
}
