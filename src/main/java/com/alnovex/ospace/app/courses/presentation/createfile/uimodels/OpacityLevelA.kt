/*
 * Offers eight fixed opacity steps, each pairing an alpha from 0.15 to 1.0 with a localized label
 * and description, and recovers a step from a stored Float.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R

/**
 * The value field holds the alpha fraction, and the entries are listed in ascending order of
 * value.
 */
enum class OpacityLevelA(val value: Float) {
    VeryLow(0.15f),
    Low(0.25f),
    MediumLow(0.35f),
    Medium(0.50f),
    MediumHigh(0.65f),
    High(0.75f),
    VeryHigh(0.90f),
    Full(1.00f);

    /**
     * This must be called from a composable, because stringResource reads the current
     * configuration's resources.
     */
    @Composable
    fun toUiString(): String {
        return when (this) {
            VeryLow -> stringResource(R.string.opacity_very_low)
            Low -> stringResource(R.string.opacity_low)
            MediumLow -> stringResource(R.string.opacity_medium_low)
            Medium -> stringResource(R.string.opacity_medium)
            MediumHigh -> stringResource(R.string.opacity_medium_high)
            High -> stringResource(R.string.opacity_high)
            VeryHigh -> stringResource(R.string.opacity_very_high)
            Full -> stringResource(R.string.opacity_full)
        }
    }

    @Composable
    fun toUiStringDescription(): String {
        return when (this) {
            VeryLow -> stringResource(R.string.opacity_very_low_desc)
            Low -> stringResource(R.string.opacity_low_desc)
            MediumLow -> stringResource(R.string.opacity_medium_low_desc)
            Medium -> stringResource(R.string.opacity_medium_desc)
            MediumHigh -> stringResource(R.string.opacity_medium_high_desc)
            High -> stringResource(R.string.opacity_high_desc)
            VeryHigh -> stringResource(R.string.opacity_very_high_desc)
            Full -> stringResource(R.string.opacity_full_desc)
        }
    }
    companion object {
        fun fromValue(value: Float): OpacityLevelA {
            // Matching uses exact Float equality, so only the eight listed values map to their own
            // step: for example, 0.5f gives Medium, while 0.3f or 0.2500001f also falls back to
            // Medium.
            return entries.find { it.value == value } ?: Medium
        }
    }
}
