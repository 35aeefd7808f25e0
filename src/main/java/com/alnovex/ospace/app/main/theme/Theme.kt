/*
 * Chooses one of three colour schemes and passes it to MaterialTheme for all the content below.
 * The two custom schemes are built from colour resources during composition, and both draw on the
 * one md_theme_* palette. The dark scheme reuses its fixed, fixed-dim and inverse entries instead
 * of having a separate dark palette. Dynamic colour is off by default, so callers must ask for it,
 * and it applies only where the platform supports it. Typography and shapes are not passed, so
 * they keep Material's defaults.
 */
package com.alnovex.ospace.app.main.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource

import com.alnovex.ospace.app.R

/**
 * The app's Material 3 theme. The light scheme is the md_theme_* colours; the dark one is derived
 * from the same tonal palette (the fixed and inverse colours). dynamicColor takes the wallpaper
 * colours instead, on Android 12 and later only.
 */
@Composable
fun WissenTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // The branch order matters. Dynamic colour is checked first; on devices older than Android 12
    // with dynamicColor set, the custom dark or light scheme is used instead.
    val colorScheme = when {
        // Build.VERSION_CODES.S is API 31. The dynamic scheme functions read wallpaper-based
        // system colours that exist only from that version.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current)
            else dynamicLightColorScheme(LocalContext.current)
        // darkTheme defaults to the system setting, so with no arguments the scheme follows the
        // device's dark mode.
        darkTheme -> wissenDarkColorScheme()
        else -> wissenLightColorScheme()
    }
    // Content reads these colours through MaterialTheme.colorScheme. Composables that use fixed
    // colours, such as SemanticColor, are not affected.
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * colorResource resolves against the current configuration, so a configuration-qualified colour
 * resource takes effect here. surfaceTint reuses the primary colour, and roles not passed keep
 * lightColorScheme's defaults.
 */
@Composable
private fun wissenLightColorScheme(): ColorScheme = lightColorScheme(
    primary = colorResource(R.color.md_theme_primary),
    onPrimary = colorResource(R.color.md_theme_onPrimary),
    primaryContainer = colorResource(R.color.md_theme_primaryContainer),
    onPrimaryContainer = colorResource(R.color.md_theme_onPrimaryContainer),
    inversePrimary = colorResource(R.color.md_theme_inversePrimary),
    secondary = colorResource(R.color.md_theme_secondary),
    onSecondary = colorResource(R.color.md_theme_onSecondary),
    secondaryContainer = colorResource(R.color.md_theme_secondaryContainer),
    onSecondaryContainer = colorResource(R.color.md_theme_onSecondaryContainer),
    tertiary = colorResource(R.color.md_theme_tertiary),
    onTertiary = colorResource(R.color.md_theme_onTertiary),
    tertiaryContainer = colorResource(R.color.md_theme_tertiaryContainer),
    onTertiaryContainer = colorResource(R.color.md_theme_onTertiaryContainer),
    background = colorResource(R.color.md_theme_background),
    onBackground = colorResource(R.color.md_theme_onBackground),
    surface = colorResource(R.color.md_theme_surface),
    onSurface = colorResource(R.color.md_theme_onSurface),
    surfaceVariant = colorResource(R.color.md_theme_surfaceVariant),
    onSurfaceVariant = colorResource(R.color.md_theme_onSurfaceVariant),
    surfaceTint = colorResource(R.color.md_theme_primary),
    inverseSurface = colorResource(R.color.md_theme_inverseSurface),
    inverseOnSurface = colorResource(R.color.md_theme_inverseOnSurface),
    error = colorResource(R.color.md_theme_error),
    onError = colorResource(R.color.md_theme_onError),
    errorContainer = colorResource(R.color.md_theme_errorContainer),
    onErrorContainer = colorResource(R.color.md_theme_onErrorContainer),
    outline = colorResource(R.color.md_theme_outline),
    outlineVariant = colorResource(R.color.md_theme_outlineVariant),
    scrim = colorResource(R.color.md_theme_scrim),
    surfaceBright = colorResource(R.color.md_theme_surfaceBright),
    surfaceContainer = colorResource(R.color.md_theme_surfaceContainer),
    surfaceContainerHigh = colorResource(R.color.md_theme_surfaceContainerHigh),
    surfaceContainerHighest = colorResource(R.color.md_theme_surfaceContainerHighest),
    surfaceContainerLow = colorResource(R.color.md_theme_surfaceContainerLow),
    surfaceContainerLowest = colorResource(R.color.md_theme_surfaceContainerLowest),
    surfaceDim = colorResource(R.color.md_theme_surfaceDim),
)

/**
 * Dark roles taken from the light palette's tones: the fixed-dim colours (tone 80) as the accents,
 * the on-fixed-variant colours (tone 30) as containers, the fixed colours (tone 90) on them, and
 * the light inverse surface as the dark surface. Roles not named keep Material's dark defaults.
 */
@Composable
private fun wissenDarkColorScheme(): ColorScheme = darkColorScheme(
    primary = colorResource(R.color.md_theme_primaryFixedDim),
    onPrimary = colorResource(R.color.md_theme_onPrimaryFixed),
    primaryContainer = colorResource(R.color.md_theme_onPrimaryFixedVariant),
    onPrimaryContainer = colorResource(R.color.md_theme_primaryFixed),
    inversePrimary = colorResource(R.color.md_theme_primary),
    secondary = colorResource(R.color.md_theme_secondaryFixedDim),
    onSecondary = colorResource(R.color.md_theme_onSecondaryFixed),
    secondaryContainer = colorResource(R.color.md_theme_onSecondaryFixedVariant),
    onSecondaryContainer = colorResource(R.color.md_theme_secondaryFixed),
    tertiary = colorResource(R.color.md_theme_tertiaryFixedDim),
    onTertiary = colorResource(R.color.md_theme_onTertiaryFixed),
    tertiaryContainer = colorResource(R.color.md_theme_onTertiaryFixedVariant),
    onTertiaryContainer = colorResource(R.color.md_theme_tertiaryFixed),
    background = colorResource(R.color.md_theme_inverseSurface),
    onBackground = colorResource(R.color.md_theme_inverseOnSurface),
    surface = colorResource(R.color.md_theme_inverseSurface),
    onSurface = colorResource(R.color.md_theme_inverseOnSurface),
    surfaceTint = colorResource(R.color.md_theme_primaryFixedDim),
    inverseSurface = colorResource(R.color.md_theme_surface),
    inverseOnSurface = colorResource(R.color.md_theme_onSurface),
)
