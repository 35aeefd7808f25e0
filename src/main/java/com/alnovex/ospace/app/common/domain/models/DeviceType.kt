/*
 * Lists the three platforms a DeviceMetadata can report as its type.
 */
package com.alnovex.ospace.app.common.domain.models

enum class DeviceType {
    Android,
    Ios,
    Web
}
