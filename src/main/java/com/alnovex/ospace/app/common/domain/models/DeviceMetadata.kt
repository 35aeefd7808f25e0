/*
 * Describes one device; radioVersion is the only field that may be null.
 */
package com.alnovex.ospace.app.common.domain.models

data class DeviceMetadata(
    val id: String,
    val name: String,
    val version: String,
    val model: String,
    val radioVersion: String?,
    val type: DeviceType,
)
