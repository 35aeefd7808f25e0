/*
 * Converts device documents to domain models and back, field for field, storing the device type by
 * its enum name.
 */
package com.alnovex.ospace.app.auth.data.dtos

import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.common.domain.models.DeviceType

/**
 * DeviceType.valueOf throws if the stored type string matches no constant name exactly, case
 * included.
 */
fun UserDeviceDto.toUserDevice() = UserDevice(
    id = id,
    deviceId = deviceId,
    type = DeviceType.valueOf(type),
    info = info.toDeviceInfo(),
    isAuthorized = isAuthorized
)

fun DeviceInfoDto.toDeviceInfo() = UserDevice.DeviceInfo(
    name = name,
    version = version,
    model = model,
    radioVersion = radioVersion
)

/**
 * Writes type.name, so toUserDevice reads the same value back.
 */
fun UserDevice.toDto() = UserDeviceDto(
    id = id,
    type = type.name,
    deviceId = deviceId,
    info = info.toDto(),
    isAuthorized = isAuthorized
)

fun UserDevice.DeviceInfo.toDto() = DeviceInfoDto(
    name = name,
    version = version,
    model = model,
    radioVersion = radioVersion
)
