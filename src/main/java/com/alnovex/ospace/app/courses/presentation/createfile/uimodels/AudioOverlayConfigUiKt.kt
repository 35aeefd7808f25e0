/*
 * Maps field by field between the UI audio overlay model and the domain AudioOverlaySettings, so
 * both functions must change whenever either type gains a field.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlaySettings

fun AudioOverlayConfigUi.toAudioOverlaySettings(): AudioOverlaySettings{
    return AudioOverlaySettings(
        isEnabled = this.isEnabled,
        text = this.text,
        fallbackText = this.fallbackText,
        interval = this.interval,
        tagsRestrictions = this.tagsRestrictions
    )
}

/**
 * A null receiver yields AudioOverlayConfigUi with every default, so the editor starts disabled
 * when no settings exist yet.
 */
fun AudioOverlaySettings?.toAudioOverlayConfigUi(): AudioOverlayConfigUi{
    return this?.let {
        AudioOverlayConfigUi(
            isEnabled = it.isEnabled,
            text = it.text,
            fallbackText = it.fallbackText,
            interval = it.interval,
            tagsRestrictions = it.tagsRestrictions
        )
    } ?: AudioOverlayConfigUi()
}
