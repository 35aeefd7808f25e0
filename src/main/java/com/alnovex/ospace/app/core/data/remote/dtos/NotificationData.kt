/*
 * Carries the command sent in a push message's data; it is open, so subclasses can add fields.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

open class NotificationData(
    val command: NotificationCommand
)
