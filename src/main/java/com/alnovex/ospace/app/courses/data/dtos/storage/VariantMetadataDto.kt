/*
 * Groups an original variant, empty by default, with an optimized variant that may be null.
 */
package com.alnovex.ospace.app.courses.data.dtos.storage

data class VariantMetadataDto(
    val original: VariantDto = VariantDto(),
    val optimized: VariantDto? = null
)
