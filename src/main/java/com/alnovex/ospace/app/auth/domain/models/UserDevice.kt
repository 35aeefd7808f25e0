/*
 * Represents a user's device as identifiers, a DeviceType, a nested DeviceInfo of descriptive
 * fields and an authorization flag, and builds one from DeviceMetadata by copying those fields
 * across.
 */
package com.alnovex.ospace.app.auth.domain.models

import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType

data class UserDevice(
    val id: String,
    val deviceId: String,
    val type: DeviceType,
    val info: DeviceInfo,
    val isAuthorized: Boolean
) {
    data class DeviceInfo(
        val name: String,
        val model: String,
        val version: String,
        val radioVersion: String?
    )

    companion object {
        /**
         * Callers that omit isAuthorized get an authorized device; id is left blank rather than
         * filled from the metadata, whose id goes into deviceId instead, so the two ids differ.
         */
        fun fromMetadata(deviceMetadata: DeviceMetadata, isAuthorized: Boolean = true): UserDevice {
            return UserDevice(
                id = "",
                deviceId = deviceMetadata.id,
                type = deviceMetadata.type,
                info = UserDevice.DeviceInfo(
                    name = deviceMetadata.name,
                    model = deviceMetadata.model,
                    version = deviceMetadata.version,
                    radioVersion = deviceMetadata.radioVersion
                ),
                isAuthorized = isAuthorized
            )
        }
    }
}
