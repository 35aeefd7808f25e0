/*
 * Turns a stored watch code document into the domain model.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.content.WatchCodeConfig
import java.util.Date

/**
 * Drops id and every creator field except its id. A null createdAt or updatedAt becomes the
 * current device time, so the model always gets a Date.
 */
fun WatchCodeConfigDto.toWatchCodeConfig() = WatchCodeConfig(
    code = this.code,
    description = this.description,
    watchCount = this.watchCount,
    creator = Creator(id = this.creator.id),
    createdAt = this.createdAt ?: Date(),
    updatedAt = this.updatedAt ?: Date(),
    expiresAt = this.expiresAt,
    maxApplications = this.maxApplications,
    currentApplications = this.currentApplications,
    requiredUserTags = this.requiredUserTags,
    applicableFileIds = this.applicableFileIds
)
