/*
 * Reads this device's model, brand and SDK level from Build once, on first access.
 */
package com.alnovex.ospace.app.core.util

import android.os.Build

object DeviceUtil {

    val deviceType = DeviceType.ANDROID
    val deviceModel: String = Build.MODEL
    val deviceBrand: String = Build.BRAND
    val deviceVersion: Int = Build.VERSION.SDK_INT

}
