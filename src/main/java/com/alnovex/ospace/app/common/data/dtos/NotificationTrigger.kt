/*
 * Pairs an integer trigger value with a send time that defaults to now.
 */
package com.alnovex.ospace.app.common.data.dtos

import java.util.Date

data class NotificationTrigger(
    val triggeredAt: Int = 0,
    val sentAt: Date = Date(),
)
