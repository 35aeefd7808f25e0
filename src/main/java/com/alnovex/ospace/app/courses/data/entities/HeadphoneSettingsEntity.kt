/*
 * Headphone settings whose tag restriction fields Room flattens, through @Embedded, into the
 * columns of whichever row embeds this class.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Embedded
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

data class HeadphoneSettingsEntity(
    val isEnabled: Boolean,
    val isMicRequired: Boolean,
    @Embedded val tagsRestrictions: TagsRestrictions
)
