/*
 * A settings list header that carries only its text.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class HeaderItem(
    val text : String
) : SettingsItem()
