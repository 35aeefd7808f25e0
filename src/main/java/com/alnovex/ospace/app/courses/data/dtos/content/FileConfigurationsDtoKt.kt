/*
 * Converts file configurations between the domain model and its DTO form in both directions. Each
 * conversion rebuilds the three nested settings objects (watermark, audio overlay and headphone)
 * field by field. Their tag restrictions are handed to the TagsRestrictions converters in this
 * package. A field added to any settings type must be added to the matching constructor call in
 * both functions, or it is dropped on a round trip.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.AudioOverlaySettingsDto
import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.HeadphoneSettingsDto
import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.WatermarkSettingsDto
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlaySettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.HeadphoneSettings
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSettings

/**
 * Domain-to-DTO direction. Each let only names the nested settings as s, and scalar values pass
 * through unchanged, so nothing is validated or defaulted here.
 */
fun FileConfigurations.toFileConfigurationsDto() = FileConfigurationsDto(
    watermarkSettings = watermarkSettings.let{ s ->
        WatermarkSettingsDto(
            isEnabled = s.isEnabled,
            text = s.text,
            fallbackText = s.fallbackText,
            position = s.position,
            size = s.size,
            opacity = s.opacity,
            rotation = s.rotation,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictionsDto()
        )
    },
    audioOverlaySettings = audioOverlaySettings.let { s ->
        AudioOverlaySettingsDto(
            isEnabled = s.isEnabled,
            text = s.text,
            fallbackText = s.fallbackText,
            interval = s.interval,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictionsDto()
        )
    },
    headphoneSettings = headphoneSettings.let { s ->
        HeadphoneSettingsDto(
            isEnabled = s.isEnabled,
            isMicRequired = s.isMicRequired,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictionsDto()
        )
    }
)

/**
 * Mirrors toFileConfigurationsDto line for line in the opposite direction, so the two must be
 * edited together to keep a DTO-to-domain-to-DTO round trip lossless.
 */
fun FileConfigurationsDto.toFileConfiguration() = FileConfigurations(
    watermarkSettings = watermarkSettings.let{ s ->
        WatermarkSettings(
            isEnabled = s.isEnabled,
            text = s.text,
            fallbackText = s.fallbackText,
            position = s.position,
            size = s.size,
            opacity = s.opacity,
            rotation = s.rotation,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictions()
        )
    },
    audioOverlaySettings = audioOverlaySettings.let { s ->
        AudioOverlaySettings(
            isEnabled = s.isEnabled,
            text = s.text,
            fallbackText = s.fallbackText,
            interval = s.interval,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictions()
        )
    },
    headphoneSettings = headphoneSettings.let { s ->
        HeadphoneSettings(
            isEnabled = s.isEnabled,
            isMicRequired = s.isMicRequired,
            tagsRestrictions = s.tagsRestrictions.toTagsRestrictions()
        )
    }
)
