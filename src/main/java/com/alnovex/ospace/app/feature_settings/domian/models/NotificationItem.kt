/*
 * A settings row with text, info and a Long count; onClick defaults to doing nothing.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class NotificationItem(
    val text : String,
    val info : String,
    val notificationCount : Long,
    val onClick : () -> Unit = {}
) : SettingsItem()
