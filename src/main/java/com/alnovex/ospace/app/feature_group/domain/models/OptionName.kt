/*
 * Enumerates four option names, with no values or behaviour attached.
 */
package com.alnovex.ospace.app.feature_group.domain.models

enum class OptionName {
    DOWNLOADABLE,
    WATERMARKED,
    HEADPHONE_ONLY,
    PC_ALLOWED,

}
