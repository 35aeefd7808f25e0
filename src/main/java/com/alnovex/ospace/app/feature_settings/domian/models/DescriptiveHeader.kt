/*
 * A settings list header that holds text, a short info line and a longer info text.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class DescriptiveHeader(
    val text : String,
    val shortInfo : String,
    val info : String
) : SettingsItem()
