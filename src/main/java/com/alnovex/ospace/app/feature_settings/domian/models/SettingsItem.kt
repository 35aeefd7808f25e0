package com.alnovex.ospace.app.feature_settings.domian.models

/**
 * The sealed root of every settings list row, so a when over its subclasses can be exhaustive.
 */
sealed class SettingsItem
