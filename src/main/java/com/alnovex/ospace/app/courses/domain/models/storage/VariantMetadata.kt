/*
 * Pairs a required original Variant with an optimized one, null by default.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class VariantMetadata(
    val original: Variant,
    val optimized: Variant? = null,
)
