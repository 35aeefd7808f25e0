/*
 * Pairs a size, zero by default, with an optional map of untyped metadata.
 */
package com.alnovex.ospace.app.courses.data.dtos.storage

data class VariantDto(
    val size: Long = 0L,
    val metadata: Map<String, Any>? = null
)
