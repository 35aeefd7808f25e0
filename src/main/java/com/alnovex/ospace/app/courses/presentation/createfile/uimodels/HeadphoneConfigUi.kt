/*
 * Editable headphone requirement for the create-file screen, which defaults to disabled, no
 * microphone, and all tags except no_headphones.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

data class HeadphoneConfigUi(
    val isEnabled: Boolean = false,
    val isMicRequired: Boolean = false,
    val tagsRestrictions: TagsRestrictions = TagsRestrictions(
        includeAll = true,
        exception = listOf("no_headphones")
    ),
)
