/*
 * Parcelable, serializable value pairing an option name with a list of member strings and an
 * excluded flag.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class FileOption(
    val optionName: OptionName,
    val members:List<String>,
    val excluded: Boolean
): Parcelable
