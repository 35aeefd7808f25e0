/*
 * Converts headphone settings between the UI model and the domain HeadphoneSettings, copying the
 * three fields one to one.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.HeadphoneSettings

fun HeadphoneConfigUi.toHeadphoneSettings(): HeadphoneSettings{
    return HeadphoneSettings(
        isEnabled = this.isEnabled,
        isMicRequired = this.isMicRequired,
        tagsRestrictions = this.tagsRestrictions
    )
}

/**
 * A null input falls back to HeadphoneConfigUi(), which gives the disabled defaults instead of a
 * null model.
 */
fun HeadphoneSettings?.toHeadphoneConfigUi(): HeadphoneConfigUi{
    return this?.let {
        HeadphoneConfigUi(
            isEnabled = it.isEnabled,
            isMicRequired = it.isMicRequired,
            tagsRestrictions = it.tagsRestrictions
        )
    } ?: HeadphoneConfigUi()
}
