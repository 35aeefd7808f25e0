/*
 * Holds a device's name, version, model and optional radio version.
 */
package com.alnovex.ospace.app.auth.data.dtos

data class DeviceInfoDto(
    val name: String = "",
    val version: String = "",
    val model: String = "",
    val radioVersion: String? = null,
)
