/*
 * Holds two independent flags, isEnabled and isMicRequired, plus TagsRestrictions, with no
 * defaults.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

data class HeadphoneSettings(
    val isEnabled:          Boolean,
    val isMicRequired:      Boolean,
    val tagsRestrictions:   TagsRestrictions
)
