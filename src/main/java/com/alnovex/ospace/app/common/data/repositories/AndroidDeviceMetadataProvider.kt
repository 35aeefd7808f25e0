/*
 * Builds a DeviceMetadata snapshot from Build constants and an identifier derived from the
 * device's ANDROID_ID setting. The id, and with it the whole object, is recomputed on every read
 * of deviceMetadata.
 */
package com.alnovex.ospace.app.common.data.repositories

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import java.util.UUID

internal class AndroidDeviceMetadataProvider(
    private val context: Context,
) : DeviceMetadataProvider {
    override val deviceMetadata: DeviceMetadata
        get() {
            val deviceId = generateDeviceId()
            return DeviceMetadata(
                id = deviceId,
                name = Build.BRAND,
                version = Build.VERSION.SDK_INT.toString(),
                model = Build.MODEL,
                radioVersion = Build.getRadioVersion(),
                type = DeviceType.Android,
            )
        }

    /**
     * The same ANDROID_ID always maps to the same id: it becomes a name-based (MD5, version 3)
     * UUID, and stripping the hyphens leaves a 32-character hex string.
     */
    private fun generateDeviceId(): String {
        val androidId =
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID,
            )

        val deviceId =
            UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()

        return deviceId.replace("-", "")
    }
}
