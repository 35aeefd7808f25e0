/*
 * Lists the actions a pushed message's data can ask the app to take.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

enum class NotificationCommand {
    SHOW_NOTIFICATION,
    SHOW_DIALOG,
    LOG_OUT
}
