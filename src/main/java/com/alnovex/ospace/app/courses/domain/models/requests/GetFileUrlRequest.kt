/*
 * Serializable request pairing a storage file id with the device type of the requester.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.common.domain.models.DeviceType
import kotlinx.serialization.Serializable

@Serializable
data class GetFileUrlRequest(
    val storageFileId: String,
    val deviceType: DeviceType
)
