/*
 * Keeps a Room record of each cached file and clears the cached bytes when a record is deleted.
 * Saves build a CachedFile from the group and file and upsert it through CacheDao. Lookups return
 * null on IllegalStateException, and isCached and deleteCache both go through that lookup.
 * Deletion picks the store by the stored type name: the ExoPlayer SimpleCache for video and audio,
 * the Coil disk cache for images, and a file under the app cache directory for PDFs.
 */
package com.alnovex.ospace.app.feature_group.data.local

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import coil.ImageLoader
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.FileType
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import java.util.Date

class CacheRepositoryImpl(
    private val context: Context,
    private val cacheDao: CacheDao,
    private val simpleCache: SimpleCache,
    private val imageLoader: ImageLoader
) : CacheRepository {

    override suspend fun saveCacheItem(
        group: UserGroup,
        file: File,
        isCached: Boolean,
        cachedLength: Long,
    ) {
        Log.d(TAG, "saveCacheItem: fileSize     : ${file.size}")
        Log.d(TAG, "saveCacheItem: cachedLength : $cachedLength")
        Log.d(TAG, "saveCacheItem: isCached     : $isCached")
        Log.d(TAG, "=".repeat(50))
        // The type is stored by enum name so deleteCache can turn it back with FileType.valueOf,
        // and cachedAt is set to the save time.
        val cachedFile = CachedFile(
            fileId = file.id,
            groupId = group.id,
            fileType = file.type.name, // Store as String
            fileUrl = file.url,
            isCached = isCached,
            cachedAt = Date(),
            cachedLength = cachedLength,
        )
        cacheDao.saveCachedItem(cachedFile)
    }

    override suspend fun getCachedItem(fileId: String): CachedFile? {
        return try {
            cacheDao.getCacheItemById(fileId)
        } catch (e: IllegalStateException) {
            // Unreadable database: treat the item as not cached
            Log.e(TAG, "getCachedItem: lookup failed for $fileId", e)
            return null
        }
    }

    override suspend fun isCached(fileId: String): Boolean {
        // A missing row or a failed lookup both count as not cached.
        return getCachedItem(fileId)?.isCached ?: false
    }

    override suspend fun deleteCache(fileId: String): Boolean {
        val cachedItem = getCachedItem(fileId) ?: return false
        // The count is taken before the row is deleted, so a value of 1 means this file is the
        // only record using the URL and the shared cached data can be removed; with 2, only this
        // row goes.
        val filesWithSameUrl = cacheDao.getCountOfCachedItemsWithUrl(cachedItem.fileUrl)

        return when (FileType.valueOf(cachedItem.fileType)) {
            FileType.VIDEO, FileType.AUDIO -> {
                cacheDao.deleteCacheItemById(fileId)
                if (filesWithSameUrl == 1) {
                    simpleCache.removeResource(cachedItem.fileUrl)
                }
                return true
            }

            FileType.IMAGE -> {
                cacheDao.deleteCacheItemById(fileId)
                if (filesWithSameUrl == 1) {
                    imageLoader.diskCache?.remove(cachedItem.fileUrl)
                }
                return true
            }

            FileType.PDF -> {
                val cacheFile = java.io.File(context.cacheDir, "Pdf")
                java.io.File(cacheFile, "$fileId.pdf").delete()
                cacheDao.deleteCacheItemById(fileId)
                return true
            }

            else -> false
        }
    }

    companion object {
        private const val TAG = "CacheRepositoryImpl"
    }
}
