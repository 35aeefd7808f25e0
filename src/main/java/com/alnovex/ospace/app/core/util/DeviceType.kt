/*
 * Lists device platforms; ANDROID is the only value.
 */
package com.alnovex.ospace.app.core.util

enum class DeviceType {
    ANDROID
}
