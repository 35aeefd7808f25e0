/*
 * Declares the suspend operations of a local cache for group files: entries are saved from a whole
 * group and file, then checked, fetched and deleted by file id alone.
 */
package com.alnovex.ospace.app.feature_group.domain.repository

import com.alnovex.ospace.app.feature_group.data.local.CachedFile
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

interface CacheRepository {

    suspend fun saveCacheItem(
        group: UserGroup,
        file: File,
        isCached: Boolean,
        cachedLength: Long
    )

    suspend fun deleteCache(fileId: String): Boolean

    suspend fun isCached(fileId: String): Boolean

    suspend fun getCachedItem(fileId: String): CachedFile?
}
