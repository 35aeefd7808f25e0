/*
 * Maps a user's device document, with its info nested as a map.
 */
package com.alnovex.ospace.app.auth.data.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

/**
 * The getter annotation keeps the field stored as isAuthorized, not authorized.
 */
data class UserDeviceDto(
    @DocumentId val id: String = "",
    val type: String = "Android",
    val deviceId: String = "",
    val info: DeviceInfoDto = DeviceInfoDto(),
    @get:PropertyName("isAuthorized")
    val isAuthorized: Boolean = false
)
