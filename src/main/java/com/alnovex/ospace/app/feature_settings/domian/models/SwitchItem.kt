/*
 * A toggle row that holds its selected state; onSwitch takes a Boolean and does nothing by
 * default.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class SwitchItem(
    val text : String,
    val selected : Boolean,
    val onSwitch : (Boolean) -> Unit = {}
) : SettingsItem()
