/*
 * Optional image dimensions and color space, each null by default.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class ImageMetadata(
    val width: Int? = null,
    val height: Int? = null,
    val colorSpace: String? = null
)
