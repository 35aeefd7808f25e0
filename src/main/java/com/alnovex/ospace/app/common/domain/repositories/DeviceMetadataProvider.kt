/*
 * Exposes one DeviceMetadata value through a read-only property.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.DeviceMetadata

interface DeviceMetadataProvider {

    val deviceMetadata: DeviceMetadata

}
