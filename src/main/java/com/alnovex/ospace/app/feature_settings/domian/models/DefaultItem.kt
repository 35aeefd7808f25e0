/*
 * A settings row with text and info; onClick defaults to an empty lambda.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class DefaultItem(
    val text : String,
    val info : String,
    val onClick : () -> Unit = {}
) : SettingsItem()
