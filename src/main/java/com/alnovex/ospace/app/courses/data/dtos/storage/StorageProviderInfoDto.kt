/*
 * Holds two flags that default to an original file being present and no optimized file.
 */
package com.alnovex.ospace.app.courses.data.dtos.storage

data class StorageProviderInfoDto (
   val originalFile: Boolean = true,
   val optimizedFile: Boolean = false
)
