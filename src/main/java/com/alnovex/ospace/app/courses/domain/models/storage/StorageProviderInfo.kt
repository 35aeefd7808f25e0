/*
 * Holds a required flag for the original file and an optional, null-by-default flag for the
 * optimized one.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

data class StorageProviderInfo(
    val originalFile: Boolean,
    val optimizedFile: Boolean? = null,
)
