/*
 * Maps headphone settings to and from Firestore. @get:PropertyName keeps the "is" prefix in both
 * flag keys, and by default both flags are off and the tag restrictions are empty.
 */
package com.alnovex.ospace.app.courses.data.dtos.content.fileconfig

import com.google.firebase.firestore.PropertyName
import com.alnovex.ospace.app.courses.data.dtos.content.TagsRestrictionsDto

data class HeadphoneSettingsDto(
    @get:PropertyName("isEnabled")
    val isEnabled: Boolean = false,

    @get:PropertyName("isMicRequired")
    val isMicRequired: Boolean = false,

    val tagsRestrictions: TagsRestrictionsDto = TagsRestrictionsDto()
)
