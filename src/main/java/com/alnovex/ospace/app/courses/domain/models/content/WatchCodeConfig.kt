/*
 * Holds an immutable record of a watch code with its creator and timestamps; expiresAt and
 * maxApplications are nullable, while currentApplications is a plain count.
 */
package com.alnovex.ospace.app.courses.domain.models.content

import com.alnovex.ospace.app.courses.domain.models.Creator
import java.util.Date

/**
 * Only description has a default (empty); every other field must be passed.
 */
data class WatchCodeConfig(
    val code:                 String,
    val description:          String = "",
    val watchCount:           Int,
    val creator:              Creator,
    val createdAt:            Date,
    val updatedAt:            Date,
    val expiresAt:            Date?,
    val maxApplications:      Int?,
    val currentApplications:  Int,
    val requiredUserTags:     List<String>,
    val applicableFileIds:    List<String>
)
